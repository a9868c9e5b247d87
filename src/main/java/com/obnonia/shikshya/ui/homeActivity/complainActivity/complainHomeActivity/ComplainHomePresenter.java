/*
 * Connects the complaint home screen to local data and the remote service. Student and class
 * lookups run synchronously against AcademicDataAccess. Subject and message requests run
 * asynchronously through Retrofit and report back through ComplainHomeView callbacks. loadMessages
 * chains two requests, recent messages and then school complaints, and calls showMessages only
 * when both succeed. Each request sends the token with a "bearer " prefix on a service created for
 * that call.
 */
package com.obnonia.shikshya.ui.homeActivity.complainActivity.complainHomeActivity;

import android.util.Log;

import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.complain.ComplainSubjectResponce;
import com.obnonia.shikshya.model.complain.MessageSentItem;
import com.obnonia.shikshya.model.complain.RecentMessageResponce;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ComplainHomePresenter {
    ComplainHomeView view;
    private CDSService service;
    AcademicDataAccess dataAccess;

    public ComplainHomePresenter(ComplainHomeView view,
                                 AcademicDataAccess dataAccess) {
        this.view = view;
        this.dataAccess=dataAccess;
    }

    /**
     * Needs a non-null studentInfo, since its class and section ids are read right away. A 200
     * response with a body calls showSubjects, and a 200 response with a null body calls
     * onSubjectsError. A 401 calls onUnauthorized, and any other status calls nothing on the view.
     */
    public void loadSubjects(StudentInfo studentInfo, String token) {
        service= ServiceFactory.createCoreService();
        service.getSubjectList("bearer "+token,studentInfo.getStClassId(),studentInfo.getStSectionId())
                .enqueue(new Callback<List<ComplainSubjectResponce>>() {
                    @Override
                    public void onResponse(Call<List<ComplainSubjectResponce>> call, Response<List<ComplainSubjectResponce>> response) {
                        if(response.code()==200) {
                            List<ComplainSubjectResponce> subjectList = response.body();
                            if(subjectList!=null){
                                view.showSubjects(subjectList);
                            }else {
                                view.onSubjectsError();
                            }
                        }else if(response.code()==401){
                            view.onUnauthorized();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<ComplainSubjectResponce>> call, Throwable t) {
                        view.showNetworkError();
                    }
                });
    }

    /**
     * Reads the student synchronously on the calling thread and passes the result straight to the
     * view, which then starts the subject request.
     */
    public void loadStudent(String regNo) {
        StudentInfo studentInfo = dataAccess.getStudentInfo(regNo);
        view.onStudentLoaded(studentInfo);
    }

    public void loadMessages(final String token, final String stRegNo) {
        service= ServiceFactory.createCoreService();
        service.getRecentMessage("bearer "+token)
                .enqueue(new Callback<RecentMessageResponce>() {
                    @Override
                    public void onResponse(Call<RecentMessageResponce> call, final Response<RecentMessageResponce> response) {
                        // Any status other than 401 falls through. Retrofit gives a null body for
                        // unsuccessful responses, so those end in onSubjectsError.
                        if (response.code() == 401) {
                            view.onUnauthorized();
                        } else {
                            final RecentMessageResponce recentMessages = response.body();
                            // This item stays empty when there are no school complaints, and
                            // showMessages treats a null message as having no school row.
                            final MessageSentItem messageSentItem = new MessageSentItem();
                            if (recentMessages != null) {



                                // The school complaints come back as raw text shaped like
                                // {"message":[{"message":...,"created_at":...}]}.
                                service.getSchoolComplainList("bearer " + token, stRegNo).enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        Log.d("Constraints", "posts loaded from API");
                                        int statusCode = response.code();
                                        Log.v("Constraints", "Status code " + response.code());
                                        Log.v("Constraints", "response " + response.toString());

                                        // A 200 response with an empty body, or a body that fails
                                        // to read or parse, calls showNetworkError. A successful
                                        // status other than 200 calls nothing on the view.
                                        if (response.isSuccessful()) {
                                            if (statusCode == 200) {
                                                try {
                                                    String responseString = response.body().string();
                                                    if (responseString.length() != 0) {
                                                        JSONObject rootObject = new JSONObject(responseString);
                                                        JSONArray schoolMessages = rootObject.getJSONArray("message");
                                                        if (schoolMessages.length() == 0) {
                                                            view.showMessages(recentMessages,messageSentItem);
                                                        } else {
                                                            // the last school complaint ends up in the item
                                                            for (int i = 0; i < schoolMessages.length(); i++) {
                                                                JSONObject object = schoolMessages.getJSONObject(i);
                                                                messageSentItem.setMessage(object.getString("message"));
                                                                messageSentItem.setTime(object.getString("created_at"));

                                                            }
                                                            view.showMessages(recentMessages,messageSentItem);
                                                        }

                                                    } else {
                                                        view.showNetworkError();
                                                    }
                                                }
                                                catch (IOException | JSONException e) {
                                                    view.showNetworkError();
                                                }
                                            }
                                        } else if (response.code() == 401) {
                                            view.onUnauthorized();
                                        } else {
                                            view.showNetworkError();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // This response is the outer recent-messages response, which
                                // cannot be 401 in this branch, so a transport failure here always
                                // leads to showNetworkError.
                                if (response.code() == 401) {
                                    view.onUnauthorized();
                                } else {
                                    view.showNetworkError();
                                }
                                    }
                                });
                            } else {
                                view.onSubjectsError();
                            }

                        }
                    }
                    @Override
                    public void onFailure(Call<RecentMessageResponce> call, Throwable t) {
                                view.showNetworkError();
                    }
                });
    }

    /**
     * Looks up the class id synchronously in local data; showSubjects uses it for the School
     * entry.
     */
    public String getClassId(String stRegNo) {
        return dataAccess.getStudentClassId(stRegNo);
    }
}
