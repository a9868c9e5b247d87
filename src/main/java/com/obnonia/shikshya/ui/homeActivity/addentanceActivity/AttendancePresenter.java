/*
 * Loads a student's attendance from the local store and hands the view only the entries of one
 * year and month. It can also request the full report from the remote service in the background.
 * On success it writes the report to the local store, replacing it first when `from` is 1, and
 * then signals the view; it does not itself show the new rows. Failures are sent to one of several
 * view callbacks, chosen by `from` and the HTTP status, unless `silentRefresh` is true.
 */
package com.obnonia.shikshya.ui.homeActivity.addentanceActivity;

import android.util.Log;

import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.model.attendance.AttendanceInfo;
import com.obnonia.shikshya.model.attendance.AttendanceMainResponse;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendancePresenter {

    private static final String logTag = AttendancePresenter.class.getSimpleName();

    private AttendanceView view;
    private AcademicDataAccess localStore;
    /**
     * Created again on each fetch, so this field only holds the service from the last call.
     */
    private CDSService remoteService;

    public AttendancePresenter(AttendanceView view, AcademicDataAccess localStore){
        this.view = view;
        this.localStore = localStore;
    }

    public void showLocalAttendance(String regNo, String fetchdate){

        Log.v(logTag, "fetchdate is "+fetchdate);

        // Keeps the first two '-'-separated parts, so a value such as "A-B-C" gives "A-B". A
        // fetchdate without at least one '-' throws ArrayIndexOutOfBoundsException here.
        String fetchYearMonth = fetchdate.split("-")[0]+"-"+
                fetchdate.split("-")[1];

        List<AttendanceInfo> dbAttendanceReport = localStore.getAttendance(regNo);
        List<AttendanceInfo> dbAttendanceReportByMonth = new ArrayList<>();

        for(AttendanceInfo info : dbAttendanceReport)
        {
            // keep only the entries of the requested year and month
            String month = info.getDate().split("-")[0]+"-"+
                    info.getDate().split("-")[1];
            // Each stored date is cut down the same way, so a stored date without a '-' also
            // throws. The match ignores case.
            if(fetchYearMonth.equalsIgnoreCase(month)) {
                dbAttendanceReportByMonth.add(info);
            }
        }

        if(dbAttendanceReportByMonth.size()==0){
            view.showEmptyAttendance();
        }else{
            // Reverses the order the store returned, so the view receives the filtered rows
            // last-to-first.
            Collections.reverse(dbAttendanceReportByMonth);
            //show on local
            view.showAttendance(dbAttendanceReportByMonth);
        }
    }

    public void fetchAttendanceFromApi(String accessToken, String regNo, final int from, final Boolean silentRefresh){

        remoteService = ServiceFactory.createCoreService();
        // The token is sent with a lowercase "bearer " prefix.
        Call<AttendanceMainResponse> call = remoteService.getStudentAttendanceReport("bearer "+accessToken, regNo);
        call.enqueue(new Callback<AttendanceMainResponse>() {
            @Override
            public void onResponse(Call<AttendanceMainResponse> call, Response<AttendanceMainResponse> response) {
                if(response.isSuccessful()){
                    Log.d(logTag, "posts loaded from API");
                    AttendanceMainResponse serviceResponse = response.body();

                    //save it on disk
                    //show local
                    if(from==1){
                        // With from == 1 the stored rows for this regNo are deleted first, so the
                        // refresh replaces them. Any other value appends to what is already
                        // stored.
                        localStore.deleteAttendance(regNo);
                        localStore.saveAttendance(serviceResponse.getData(), regNo);
                        view.onAttendanceRefreshed();
                    }
                    else{
                        localStore.saveAttendance(serviceResponse.getData(), regNo);
                        view.onAttendanceFetched();
                    }
                }
                else if(!silentRefresh){
                    // This branch runs only on a non-2xx response while silentRefresh is false. A
                    // silent refresh that fails leaves the view untouched.
                    int statusCode  = response.code();

                    Log.v(logTag, "statusCode "+statusCode);

                    // from == 0 routes errors to first-load callbacks, and any other value to
                    // refresh callbacks. A 401 always means session expired; other codes give
                    // showRefreshError(1), 1 standing for a server-side failure here.
                    if(from==0){
                        if(response.code()!=401)
                                view.showServerError();
                        else
                            view.onSessionExpired();
                    }
                    else{
                        if(response.code()!=401)
                            view.showRefreshError(1);
                        else
                            view.onSessionExpired();
                    }
                }
            }

            @Override
            public void onFailure(Call<AttendanceMainResponse> call, Throwable t) {

                if(!silentRefresh) {
                    Log.d(logTag, call.toString());
                    Log.d(logTag, "error loading from API");
                    Log.d(logTag, t.toString());

                    // Only Exception subclasses reach the view. showRefreshError(0) marks a
                    // connection failure, against 1 for a bad status above.
                    if (t instanceof Exception) {
                        Log.v(logTag, "this is ioException");
                        if (from == 0) {
                            view.showConnectionError();
                        } else {
                            view.showRefreshError(0);
                        }
                    }
                }
            }
        });
    }
}
