/*
 * Uploads an online exam answer and its attached files to the V2 service with the bearer token,
 * and maps the HTTP outcome to an ExamView callback. The service is created on the first
 * submission and then reused.
 */
package com.obnonia.shikshya.ui.homeActivity.onlineExamActivity;

import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamSubmitter {
    private ExamView view;
    private SchoolDataAccess dataAccess;
    private CDSService service;

    public ExamSubmitter(SchoolDataAccess dataAccess, ExamView view) {
        this.dataAccess = dataAccess;
        this.view = view;
    }


    /**
     * Shows a progress message, then enqueues the request; the result arrives asynchronously in
     * onResponse or onFailure.
     */
    public void submitExam(String token, int examId, String regNo, String status, String answer, MultipartBody.Part[] files){
        view.showMessage("Submitting Online Exam");
        if(service==null){
            service = ServiceFactory.createV2Service();
        }
        service.examReply("bearer " + token, examId, regNo, answer, files).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only a 200 counts as submitted; any other 2xx code reaches onUnknownError.
                if(response.isSuccessful()){
                    if(response.code() == 200){
                        view.onSubmitted();
                    }else if(response.code() == 422){
                        view.onValidationError();
                    }else if(response.code() == 401){
                        view.onUnauthorized();
                    }else{
                        view.onUnknownError();
                    }
                }else{

                    // Among failed responses, 422 signals rejected input and 401 a rejected token;
                    // every other code is treated as unknown.
                    if(response.code() == 422){
                        view.onValidationError();
                    }else if(response.code() == 401){
                        view.onUnauthorized();
                    }else{
                        view.onUnknownError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                view.onNetworkError();
            }
        });
    }
}
