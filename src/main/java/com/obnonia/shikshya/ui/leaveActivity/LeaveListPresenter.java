/*
 * Fetches the leave list for a token and registration number, parses the JSON body into LeaveItems
 * and reports exactly one outcome to LeaveView. Retrofit's enqueue sends the request
 * asynchronously and calls back later, so fetchLeaves returns before any view method runs. The
 * outcomes are the list, the empty state, unauthorized (status 401), a server error, or a network
 * error when no response arrives.
 */
package com.obnonia.shikshya.ui.leaveActivity;

import android.util.Log;

import com.obnonia.shikshya.model.itemModels.LeaveItem;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveListPresenter {

    private static final String logTag = LeaveListPresenter.class.getSimpleName();
    private CDSService apiService;
    private LeaveView view;

    public LeaveListPresenter(LeaveView view) {
        this.view = view;
    }

    public void fetchLeaves(String token, String regNo) {
        // A new service object is created on every fetch instead of being kept between calls.
        apiService = ServiceFactory.createCoreService();

        Call<ResponseBody> call = apiService.fetchLeaveList("bearer " + token, regNo);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(logTag, "posts loaded from API");
                int statusCode = response.code();
                Log.v(logTag, "Status code " + response.code());
                Log.v(logTag, "response " + response);
                // Only status 200 is parsed. Another 2xx code, such as 204, falls to the else
                // branch and ends in showServerError.
                if (response.isSuccessful() && statusCode == 200) {
                    try {
                        // string() reads the whole body and can throw IOException, which the catch
                        // below turns into an error callback.
                        String json = response.body().string();
                        // An empty body leads to showServerError, because the status is 200 in
                        // this branch.
                        if (json.length() != 0) {
                            JSONObject jsonResponse = new JSONObject(json);
                            // A missing or non-array "data" field throws JSONException, as does a
                            // missing key in an item below.
                            JSONArray leavesArray = jsonResponse.getJSONArray("data");
                            List<LeaveItem> leaveItemList = new ArrayList<>();
                            // An empty array produces showEmptyState, and showLeaves is not
                            // called.
                            if (leavesArray.length() == 0) {
                                view.showEmptyState();
                            } else {
                                for (int i = 0; i < leavesArray.length(); i++) {
                                    JSONObject leaveObj = leavesArray.getJSONObject(i);
                                    LeaveItem leaveItem = new LeaveItem();
                                    leaveItem.setTime(leaveObj.getString("created_at"));
                                    leaveItem.setMessage(leaveObj.getString("message"));
                                    String status = leaveObj.getString("approvalstatus");
                                    // Upper-cases the first letter only, so "pending" becomes
                                    // "Pending".
                                    status = status.substring(0, 1).toUpperCase() + status.substring(1);
                                    leaveItem.setStatus(status);
                                    leaveItemList.add(leaveItem);
                                }
                                view.showLeaves(leaveItemList);
                            }
                        } else {
                            if (response.code() == 401) {
                                view.onUnauthorized();
                            } else {
                                view.showServerError();
                            }
                        }
                    } catch (IOException e) {
                        if (response.code() == 401) {
                            view.onUnauthorized();
                        } else {
                            view.showServerError();
                        }
                        e.printStackTrace();
                    } catch (JSONException e) {
                        if (response.code() == 401) {
                            view.onUnauthorized();
                        } else {
                            view.showServerError();
                        }
                        e.printStackTrace();
                    }
                } else {
                    // Non-2xx responses: 401 calls onUnauthorized, and anything else, such as 500,
                    // calls showServerError.
                    if (response.code() == 401) {
                        view.onUnauthorized();
                    } else {
                        view.showServerError();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs when no HTTP response was received, such as a connection failure, and shows
                // the network error dialog.
                view.showNetworkError();
            }
        });
    }
}
