/*
 * Loads and refreshes student records for a StudentInfoView. Stored students come straight from
 * SchoolDataAccess, and server details arrive through a CDSService created on first use and
 * Retrofit's asynchronous callbacks. fetchStudentDetails copies the response into a new
 * StudentInfo, saves it and passes the view both the new record and the stored one with the same
 * registration number. refreshStudentDetails sends the same request but reacts only to a 401.
 */
package com.obnonia.shikshya.ui.homeActivity;

import android.util.Log;

import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.responseModel.StudentInfoResponse;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentInfoPresenter {

    private static final String TAG = StudentInfoPresenter.class.getSimpleName();
    private StudentInfoView view;
    private SchoolDataAccess store;

    //for loading from server
    private CDSService service;

    public StudentInfoPresenter(SchoolDataAccess store, StudentInfoView view) {
        this.store = store;
        this.view = view;
    }

    public void loadStoredStudents() {
        view.showStoredStudents(store.getStudents());
    }

    public void fetchStudentDetails(final String authToken, final String regno) {
        // The loop keeps scanning after a hit, so with duplicate registration numbers (case
        // ignored) the last match wins. With no match the view receives a freshly constructed
        // StudentInfo, not null.
        final List<StudentInfo> studentInfos = store.getStudents();
        StudentInfo studentInfo = new StudentInfo();
        for(StudentInfo s : studentInfos){
            if(s.getRegNo().equalsIgnoreCase(regno)){
                studentInfo = s;
            }
        }
        // The service is created once and reused by later calls of either fetch method.
        if(service==null){
            service = ServiceFactory.createCoreService();
        }
        // Copied into a final local so the anonymous callback can capture it.
        final StudentInfo finalStudentInfo = studentInfo;
        // The token follows "bearer" and a space, e.g. token abc sends "bearer abc".
        service.getStudentsDetails("bearer "+authToken, regno).enqueue(new Callback<StudentInfoResponse>() {
            @Override
            public void onResponse(Call<StudentInfoResponse> call, Response<StudentInfoResponse> response) {
                if(response.isSuccessful()){
                    // A successful response with no body becomes showStudentInfo(null, null), so
                    // the view must accept null arguments.
                    if(response.body() == null) {
                        view.showStudentInfo(null, null);
                    } else {
                        StudentInfoResponse studentInfoResponse = response.body();
                        StudentInfo newStudentInfo = new StudentInfo();
                        newStudentInfo.setRegNo(studentInfoResponse.getREGNO());
                        newStudentInfo.setStName(studentInfoResponse.getSTNAME());
                        newStudentInfo.setStClass(studentInfoResponse.getSTCLASS());
                        newStudentInfo.setStClassId(studentInfoResponse.getSTCLASSID());
                        newStudentInfo.setStSectionId(studentInfoResponse.getSTSECTION());
                        newStudentInfo.setStSectionName(studentInfoResponse.getStSectionName());
                        newStudentInfo.setStPhoto(studentInfoResponse.getSTPPHOTO());
                        newStudentInfo.setStSchool(studentInfoResponse.getSCHOOLID());

                        // Saving before notifying means the store already holds the server copy
                        // when showStudentInfo runs.
                        store.updateStudentInfo(newStudentInfo);
                        view.showStudentInfo(newStudentInfo, finalStudentInfo);
                    }

                } else {
                    // Only 401 maps to showAuthError; any other unsuccessful code, for example 404
                    // or 500, goes to showServerError.
                    int code = response.code();
                    if (code == 401) {
                       view.showAuthError();
                    } else {
                        view.showServerError();
                    }
                }

            }

            @Override
            public void onFailure(Call<StudentInfoResponse> call, Throwable t) {
                Log.d(TAG, call.toString());
                Log.d(TAG, "error loading from API");
                Log.d(TAG, t.toString());
                // Retrofit passes a Throwable here; only Exception subclasses such as IOException
                // lead to showNetworkError, while an Error is only logged.
                if (t instanceof Exception) {
                    Log.v(TAG, "this is ioException");
                    view.showNetworkError();
                }
            }
        });
    }

    public List<StudentInfo> getStoredStudents() {
        return store.getStudents();
    }

    /**
     * Sends the same details request as fetchStudentDetails but discards the body. Nothing is
     * stored or shown on success, transport failures are ignored, and only a 401 reaches the view.
     */
    public void refreshStudentDetails(final String authToken, final String regno) {
        if(service==null){
            service = ServiceFactory.createCoreService();
        }

        service.getStudentsDetails("bearer "+authToken, regno).enqueue(new Callback<StudentInfoResponse>() {
            @Override
            public void onResponse(Call<StudentInfoResponse> call, Response<StudentInfoResponse> response) {
                if(response.isSuccessful()){
                   //nothing to do on success
                } else {
                    int code = response.code();
                    if (code == 401) {
                        view.showAuthError();
                    }
                }

            }

            @Override
            public void onFailure(Call<StudentInfoResponse> call, Throwable t) {
                //nothing to handle

            }
        });
    }
}
