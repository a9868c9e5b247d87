/*
 * Drives the homework detail screen. It shows one homework read from the local store, asks the
 * server for a conversion of an attached file, and uploads a reply with its files. Both network
 * calls show a loading label first and then report one outcome through the view.
 */
package com.obnonia.shikshya.ui.homeActivity.homeworkActivity.homeworkDetailActivity;

import android.util.Log;

import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.model.homework.HomeworkConversionResponse;
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeworkDetailPresenter {

    private SchoolDataAccess localStore;
    private HomeworkDetailView view;
    /**
     * Replaced on every conversion request; the reply upload reuses whatever is present or builds
     * one.
     */
    private CDSService cdsService;

    public HomeworkDetailPresenter(SchoolDataAccess localStore, HomeworkDetailView view) {
        this.localStore = localStore;
        this.view = view;
    }

    /**
     * Reads synchronously from the local store and passes whatever it returns straight to the
     * view.
     */
    public void openHomework(int homeworkId) {
        HomeworkInfo homeworkInfo = localStore.getHomework(homeworkId);
        view.showHomework(homeworkInfo);
    }

    /**
     * Only a 200 reaches showConversion; any other 2xx code is logged, and it and every other
     * answer are shown as an error.
     * Retrofit's enqueue delivers these callbacks on the Android main thread.
     */
    public void fetchHomeworkConversion(String token, int homeworkId, String filename) {
        view.showLoading("Loading");
        // A new V2 service is built for each conversion request, unlike the reply path.
        cdsService = ServiceFactory.createV2Service();
        Call<HomeworkConversionResponse> call = cdsService.getHomeworkConversion("bearer " + token, homeworkId, filename);

        call.enqueue(new Callback<HomeworkConversionResponse>() {
            @Override
            public void onFailure(Call<HomeworkConversionResponse> call, Throwable t) {
                Log.v("error440", t.toString());
                view.showConversionError();
            }

            @Override
            public void onResponse(Call<HomeworkConversionResponse> call, Response<HomeworkConversionResponse> response) {
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        view.showConversion(response.body());
                    } else {
                        Log.v("error440",""+response.code());
                        view.showConversionError();
                    }

                } else view.showConversionError();
            }
        });
    }

    /**
     * A 200 shows success. A transport failure gives showSubmitError, a 401 ends the session, and
     * other responses give showSubmitFailed. isEdit is sent as a string.
     */
    public void submitHomeworkReply(String token, int homeworkId, String regNo, String answer, String isEdit, MultipartBody.Part[] homeworkFiles) {
        view.showLoading("Submitting Homework");

        // Reuses the service from an earlier conversion request when one exists.
        if (cdsService == null)
            cdsService = ServiceFactory.createV2Service();

        // The token gets the same "bearer " prefix as the conversion call; the files go as
        // multipart parts.
        cdsService.homeworkReply("bearer " + token, homeworkId, regNo,answer,isEdit,homeworkFiles)
            .enqueue(new Callback<ResponseBody>() {
                // Covers failures with no HTTP response at all.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                   view.showSubmitError();
                }

                @Override
                public void onResponse(Call<ResponseBody>call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        if (response.code() == 200){
                            view.showSubmitSuccess();
                        }  else view.showSubmitFailed();
                    } else if (response.code() == 401) {
                        view.showSessionExpired();
                    } else view.showSubmitFailed();

                }
            });
    }
}
