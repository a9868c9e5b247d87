/*
 * Posts an attendance record for an online-class schedule to the core service on behalf of the
 * detail screen. It creates the CDSService on first use and reports every outcome only through log
 * lines, never calling the view it holds.
 */
package com.obnonia.shikshya.ui.homeActivity.onlineClassActivity.onlineClassDetailActivity;

import android.util.Log;

import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.RequestHelper;
import com.obnonia.shikshya.remote.ServiceFactory;

import okhttp3.ResponseBody;

public class AttendancePresenter {
    private OnlineClassDetailView view;
    public AttendancePresenter(OnlineClassDetailView view) {
        this.view = view;
    }
    private CDSService service;

    /**
     * Sends the token with a "bearer " prefix, plus the registration number and schedule id. The
     * call returns at once and the result arrives later in one of the callbacks below.
     */
    public void markAttendance(String token, String regNo, int gmScheduleId){
        if(service == null){
            service = ServiceFactory.createCoreService();
        }
        RequestHelper.subscribeWithCallback(service.onlineClassAttendance("bearer " + token, regNo, gmScheduleId), new RequestHelper.ResponseCallback<ResponseBody>()
        {
            @Override
            public void onError(Exception e)
            {
                e.printStackTrace();
                Log.v("onlineClasses", "statusCode "  + "network error");
            }

            @Override
            public void onHttpError(Exception e, int statusCode)
            {
                e.printStackTrace();
                Log.v("onlineClasses", "statusCode "  + statusCode);
            }

            @Override
            public void onSuccess(ResponseBody response)
            {
                Log.v("onlineClasses", "statusCode "  + response.toString());
            }

        });
    }


}
