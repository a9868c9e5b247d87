/*
 * Sends a leave request asynchronously and turns the HTTP result into one LeaveCreateView
 * callback: 200 means submitted, 401 unauthorized, any other status a server error, and no
 * response a network failure.
 */
package com.obnonia.shikshya.ui.leaveActivity.leaveCreate;

import android.util.Log;

import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveSubmitter {
    private CDSService service;
    private LeaveCreateView listener;

    public LeaveSubmitter(LeaveCreateView leaveCreateView) {
        listener = leaveCreateView;
    }

    /**
     * A new service is created on every call; the result arrives later through the callback passed
     * to enqueue.
     */
    public void sendLeave(String token, String regNo, String message, String classId) {
        service = ServiceFactory.createCoreService();
        Log.v("TOKE", "reg NO    " + regNo);
        Log.v("TOKE", "mClass    " + classId);
        // The token follows "bearer" and a space, so token "abc" is sent as "bearer abc".
        service.sendLeave("bearer "+token, regNo, message, classId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only exactly 200 counts as success; a 201 or 500, for example, goes to
                // onServerError.
                if (response.code() == 200) {
                    listener.onLeaveSubmitted();
                } else if (response.code() == 401){
                    listener.onUnauthorized();
                } else {
                    listener.onServerError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrives, for example when the connection cannot be
                // made.
                listener.onNetworkFailure();
            }
        });
    }
}
