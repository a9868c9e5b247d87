/*
 * Loads notices from a remote endpoint and returns the results through NoticeView. Both loaders
 * request the same JSON body, read its "data" array into NoticeItem objects and reverse them. They
 * pass those items, with the earlier unread ids, to AcademicDataAccess, and the id string it
 * returns goes to onNoticeLoaded. showStoredNotices reads the stored items back in reverse for
 * display. loadNotices reports every failure, inline or in a dialog depending on types, and logs
 * the device out on a 401; syncNotices reports none.
 */
package com.obnonia.shikshya.ui.homeActivity.noticeActivity;

import android.util.Log;

import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticePresenter {

    private static final String TAG = NoticePresenter.class.getSimpleName();
    private NoticeView view;
    private AcademicDataAccess repository;
    /**
     * Replaced with a newly created service on every load call.
     */
    private CDSService apiService;

    public NoticePresenter(NoticeView view, AcademicDataAccess dataAccess) {
        this.view =  view;
        this.repository = dataAccess;
    }

    /**
     * Reverses the repository's list in place, so stored [A, B, C] reaches the screen as [C, B,
     * A].
     */
    public void showStoredNotices() {
        List<NoticeItem> storedNotices = repository.getNoticeItems();
        Collections.reverse(storedNotices);
        view.showNotices(storedNotices);
    }

    // types == 1 reports errors inline with a retry action; otherwise an error dialog is shown
    public void loadNotices(String token, final int types, String notice_id_list) {

        apiService = ServiceFactory.createCoreService();
        // The token is sent with a "bearer " prefix in the authorization argument.
        Call<ResponseBody> call = apiService.getPublicNotice("bearer " + token, "3");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "posts loaded from API");
                Boolean receivedData = true;
                int statusCode = response.code();
                Log.v(TAG, "Status code "+ response.code());
                Log.v(TAG, "response "+ response);
                // Only a 2xx response whose code is exactly 200 is parsed; any other 2xx, such as
                // 204, is reported like a server error.
                if (response.isSuccessful()) {

                    if(statusCode == 200) {
                        try {

                            // The body is read into a string once, and an empty body is treated as
                            // a failed load rather than as an empty notice list.
                            String data = response.body().string();
                            if (data.length() == 0) {
                                if (types == 1)
                                view.showServerError(1);
                                else
                                    view.showNetworkError();

                            } else {
                                JSONObject obj = new JSONObject(data);
                                // getJSONArray throws JSONException when "data" is missing or is
                                // not an array, and that exception goes to the JSONException
                                // branch below.
                                JSONArray jsonArray = obj.getJSONArray("data");

                                String unreadNoticeIds = "";
                                String remainingIds = "";

                                // With types 1, deleteStaleNotices runs on the caller's unread id
                                // list and its result is passed to collectNewNoticeIds; with any
                                // other types, an empty string is passed instead.
                                if (types == 1) {
                                    remainingIds = repository.deleteStaleNotices(notice_id_list);
                                }


                                // An empty array skips the repository call, so onNoticeLoaded
                                // receives an empty unread string.
                                if (jsonArray.length() == 0)
                                    receivedData = false;
                                else {

                                    List<NoticeItem> noticeItems = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        NoticeItem noticeItem = new NoticeItem();

                                        // Each entry needs id, title, content and date. A missing
                                        // key throws, the whole batch is reported as an error, and
                                        // no items reach the repository.
                                        noticeItem.setId(jsonObject.getInt("id"));
                                        noticeItem.setTitle(jsonObject.getString("title"));
                                        noticeItem.setDetail(jsonObject.getString("content"));
                                        noticeItem.setpDate(jsonObject.getString("date"));

                                        noticeItems.add(noticeItem);

                                    }

                                    // Server order is reversed before the items go to
                                    // collectNewNoticeIds, and showStoredNotices reverses again
                                    // when reading.
                                    Collections.reverse(noticeItems);

                                    unreadNoticeIds = repository.collectNewNoticeIds(noticeItems, remainingIds);
                                }


                                view.onNoticeLoaded(unreadNoticeIds);

                            }

                        } catch (IOException e) {
                            if(types == 1)
                            view.showServerError(1);
                            else
                                view.showNetworkError();
                            e.printStackTrace();
                        } catch (JSONException e) {
                            if(types == 1)
                            view.showServerError(1);
                            else
                                view.showNetworkError();
                            e.printStackTrace();
                        }
                    } else{
                        if (types == 1){
                            view.showServerError(1);
                        }else {
                            view.showNetworkError();
                        }
                    }
                } else {
                    int code = response.code();

                    // A 401 logs the device out on either path.
                    if (types == 1 && code != 401){
                        view.showServerError(1);
                    }else {
                        if (response.code() == 401){
                            view.onDeviceLoggedOut();
                        }else {
                            view.showNetworkError();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // No response arrived: error type 0 goes to the inline path, and a connection
                // dialog is shown otherwise.
                if (types == 1)
                    view.showServerError(0);
                else
                    view.showConnectionError();
            }
        });
    }

    // Background refresh; all failures are ignored
    public void syncNotices(String token, final int types, String notice_id_list) {

        apiService = ServiceFactory.createCoreService();
        Call<ResponseBody> call = apiService.getPublicNotice("bearer " + token, "3");

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "posts loaded from API");
                Boolean receivedData = true;
                int statusCode = response.code();
                Log.v(TAG, "Status code "+ response.code());
                Log.v(TAG, "response "+ response);
                if (response.isSuccessful()) {

                    if(statusCode == 200) {
                        try {

                            String data = response.body().string();
                            // An empty body ends the sync with no callback at all, unlike
                            // loadNotices.
                            if (data.length() != 0) {
                                JSONObject obj = new JSONObject(data);
                                JSONArray jsonArray = obj.getJSONArray("data");

                                String unreadNoticeIds = "";
                                String remainingIds = "";

                                // The activity's receiver passes types 1, so the
                                // deleteStaleNotices step runs during background syncs too.
                                if (types == 1) {
                                    remainingIds = repository.deleteStaleNotices(notice_id_list);
                                }


                                if (jsonArray.length() == 0)
                                    receivedData = false;
                                else {

                                    List<NoticeItem> noticeItems = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        NoticeItem noticeItem = new NoticeItem();

                                        noticeItem.setId(jsonObject.getInt("id"));
                                        noticeItem.setTitle(jsonObject.getString("title"));
                                        noticeItem.setDetail(jsonObject.getString("content"));
                                        noticeItem.setpDate(jsonObject.getString("date"));

                                        noticeItems.add(noticeItem);

                                    }

                                    Collections.reverse(noticeItems);

                                    unreadNoticeIds = repository.collectNewNoticeIds(noticeItems, remainingIds);
                                }


                                // A successful sync still ends in onNoticeLoaded, so the view
                                // saves the flags and unread ids and reloads the stored list, as
                                // after a foreground load.
                                view.onNoticeLoaded(unreadNoticeIds);

                            }

                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
