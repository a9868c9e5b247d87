/*
 * Fetches and posts the messages of one complaint thread over a Retrofit service and reports every
 * outcome to a ComplainView. loadComplains picks the school or subject endpoint, parses the JSON
 * reply into sent or received items by who created each one, and hands the view a list, an
 * empty-thread notice or an error. The two send methods post one message and report success or an
 * error. Loads report errors with type 0 and sends with type 1, which ComplainActivity.retry turns
 * into a reload or a resend. Each call builds a fresh service and answers through asynchronous
 * enqueue callbacks.
 */
package com.obnonia.shikshya.ui.homeActivity.complainActivity;

import android.util.Log;

import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.model.complain.MessageListItem;
import com.obnonia.shikshya.model.complain.MessageReceivedItem;
import com.obnonia.shikshya.model.complain.MessageSentItem;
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

public class ComplainPresenter {

    /**
     * Log tag for load responses.
     */
    private static final String TAG = ComplainPresenter.class.getSimpleName();
    private ComplainView view;
    private CDSService service;
    private SchoolDataAccess store;

    public ComplainPresenter( ComplainView view,SchoolDataAccess store) {
        this.view = view;
        this.store = store;
    }

    /**
     * An empId of "School" (any case) selects the school thread, whose items sit under "message".
     * Any other value selects the subject thread, with items under "data". silent suppresses the
     * error callbacks; an empty list is still reported.
     */
    public void loadComplains(String token,String regNo,boolean silent,String empId,String classId,String subId) {
        // Replaces the shared service field with a new instance on each call.
        service = ServiceFactory.createCoreService();
        Call <ResponseBody> responseBodyCall;
        Log.v("Token","***   regid   "+regNo);
        if(empId.equalsIgnoreCase("School")) {
            // The token goes in as a "bearer " header; an empty stored token still sends the bare
            // prefix.
            responseBodyCall = service.getSchoolComplainList("bearer " + token, regNo);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "posts loaded from API");
                    int statusCode = response.code();
                    Log.v(TAG, "Status code " + response.code());
                    Log.v(TAG, "response " + response);
                    if (response.isSuccessful()) {
                        // isSuccessful covers every 2xx code, but only 200 is parsed. A 204, for
                        // example, falls to the else branch below and, not being 401, reaches
                        // showServerError(0).
                        if(statusCode == 200) {
                            try {
                                // string() reads the whole body at once and may throw IOException,
                                // which is handled below like any other failure.
                                String data = response.body().string();
                                // An empty body is treated as a failure, not as an empty thread.
                                if (data.length()!=0) {
                                    JSONObject rootObject = new JSONObject(data);

                                    // A missing or non-array "message" key throws JSONException,
                                    // which lands in the error path.
                                    JSONArray details = rootObject.getJSONArray("message");
                                    if (details.length()!=0) {
                                        List<MessageListItem> messageList = new ArrayList<>();

                                        for (int i = 0; i < details.length(); i++) {
                                            JSONObject object = details.getJSONObject(i);
                                            MessageListItem item;
                                           // A msg_creater of "parent", in any case, marks a
                                           // message the user sent; any other value becomes a
                                           // received item. A missing key on any element throws,
                                           // so the whole load fails instead of showing part of
                                           // the list.
                                           if(object.getString("msg_creater").equalsIgnoreCase("parent")){
                                                MessageSentItem sentItem = new MessageSentItem();
                                                item = sentItem;
                                                sentItem.setMessage(object.getString("message"));
                                                sentItem.setTime((object.getString("created_at")));
                                            }else {
                                               MessageReceivedItem receivedItem = new MessageReceivedItem();
                                               item = receivedItem;
                                               receivedItem.setMessage(object.getString("message"));
                                               receivedItem.setTime((object.getString("created_at")));
                                            }
                                            messageList.add(item);
                                        }
                                        // Items keep the server's order; the activity then scrolls
                                        // to the last one.
                                        view.showMessages(messageList, silent);
                                    } else {
                                        view.showNoComplains(silent);
                                    }

                                } else {
                                    if(!silent) {
                                        if (response.code()==401){
                                            view.showUnauthorized(0);
                                        }else {
                                            view.showServerError(0);
                                        }
                                    }
                                }

                            } catch (IOException e) {
                                // Read and parse failures get the same 401-or-server-error choice
                                // as a bad status code.
                                if(!silent) {
                                    if (response.code()==401){
                                        view.showUnauthorized(0);
                                    }else {
                                        view.showServerError(0);
                                    }
                                }
                                e.printStackTrace();
                            } catch (JSONException e) {
                                if(!silent) {
                                    if (response.code()==401){
                                        view.showUnauthorized(0);
                                    }else {
                                        view.showServerError(0);
                                    }
                                }
                                e.printStackTrace();
                            }

                        }else{
                            if(!silent){
                                if (response.code()==401){
                                    view.showUnauthorized(0);
                                }else {
                                    view.showServerError(0);
                                }
                            }
                        }

                    } else {
                        // Non-2xx replies: 401 goes to showUnauthorized(0) and any other code,
                        // such as 500, to showServerError(0); a silent load reports nothing.
                        if(!silent) {
                            if (response.code()==401){
                                view.showUnauthorized(0);
                            }else {
                                view.showServerError(0);
                            }
                        }
                    }

                }

                // Called when no HTTP response arrives at all, such as with no connection.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Type 0 makes retry reload.
                    if (!silent) {
                        view.showNetworkError(0);
                    }
                }
            });
        } else {
            // Subject thread: the employee, class and subject ids select the conversation, and the
            // items sit under "data". Parsing and error handling match the school branch above.
            responseBodyCall = service.getComplainList("bearer " + token, regNo, empId,classId,subId);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "posts loaded from API");
                    int statusCode = response.code();
                    Log.v(TAG, "Status code " + response.code());
                    Log.v(TAG, "response " + response);
                    if (response.isSuccessful()) {
                        if(statusCode == 200) {
                            try {
                                String data = response.body().string();
                                if (data.length()!=0) {
                                    JSONObject rootObject = new JSONObject(data);

                                    JSONArray details = rootObject.getJSONArray("data");
                                    if (details.length()!=0) {
                                        List<MessageListItem> messageList = new ArrayList<>();

                                        for (int i = 0; i < details.length(); i++) {
                                            JSONObject object = details.getJSONObject(i);
                                            MessageListItem item;
                                            if(object.getString("msg_creater").equalsIgnoreCase("parent")){
                                                MessageSentItem sentItem = new MessageSentItem();
                                                item = sentItem;
                                                sentItem.setMessage(object.getString("message"));
                                                sentItem.setTime((object.getString("created_at")));
                                            }else {
                                                MessageReceivedItem receivedItem = new MessageReceivedItem();
                                                item = receivedItem;
                                                receivedItem.setMessage(object.getString("message"));
                                                receivedItem.setTime((object.getString("created_at")));
                                            }
                                            messageList.add(item);
                                        }
                                        view.showMessages(messageList, silent);
                                    } else {
                                        view.showNoComplains(silent);
                                    }

                                } else {
                                    if(!silent) {
                                        if (response.code()==401){
                                            view.showUnauthorized(0);
                                        }else {
                                            view.showServerError(0);
                                        }
                                    }
                                }

                            } catch (IOException e) {
                                if(!silent) {
                                    if (response.code()==401){
                                        view.showUnauthorized(0);
                                    }else {
                                        view.showServerError(0);
                                    }
                                }
                                e.printStackTrace();
                            } catch (JSONException e) {
                                if(!silent) {
                                    if (response.code()==401){
                                        view.showUnauthorized(0);
                                    }else {
                                        view.showServerError(0);
                                    }
                                }
                                e.printStackTrace();
                            }

                        }else{
                            if(!silent){
                                if (response.code()==401){
                                    view.showUnauthorized(0);
                                }else {
                                    view.showServerError(0);
                                }
                            }
                        }

                    } else {
                        if(!silent) {
                            if (response.code()==401){
                                view.showUnauthorized(0);
                            }else {
                                view.showServerError(0);
                            }
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (!silent) {
                        view.showNetworkError(0);
                    }
                }
            });
        }
    }
    /**
     * Posts one message to a teacher; senderType is passed through unchanged, and the activity
     * passes 0. Only 200 counts as success, so a 201 would be reported as a server error. There is
     * no silent flag, so every failure reaches the view with type 1.
     */
    public void sendComplain(String token,String empId,String message,String regNo,int senderType,String subId,String classId) {
        service = ServiceFactory.createCoreService();
        Call <ResponseBody> responseBodyCall;
            responseBodyCall = service.sendComplain("bearer " + token, empId, message, regNo,senderType,subId,classId);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response.code()==200){
                        view.showSendSuccess();
                    }
                    else {
                        if (response.code()==401){
                            view.showUnauthorized(1);
                        }else {
                            view.showServerError(1);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // Transport failures always show the network error with type 1, so retry
                    // resends the message.
                    view.showNetworkError(1);
                }
            });
    }
    /**
     * Posts one message to the school. The service call takes regNo before message, the reverse of
     * this method's parameter order. Success and error handling match sendComplain.
     */
    public void sendComplainToSchool(String token,String message,String regNo) {
        service = ServiceFactory.createCoreService();
        Call <ResponseBody> responseBodyCall;
        responseBodyCall = service.sendComplainToSchool("bearer " + token, regNo, message);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.code()==200){
                    view.showSendSuccess();
                }
                else {
                    if (response.code()==401){
                        view.showUnauthorized(1);
                    }else {
                        view.showServerError(1);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                view.showNetworkError(1);
            }
        });
    }
}
