/*
 * Drives the home screen's notices and exam list by reading stored notices from an
 * AcademicDataAccess, fetching public notices and exams from the core service, and passing the
 * results to a HomeFragmentView. A public-notice fetch calls the store in a fixed order,
 * deleteStaleNotices then collectNewNoticeIds, and hands the string from the second call to the
 * view. A failed notice request falls back to the stored notices. The exam fetch turns each
 * response entry that has a class subject into a HomeworkInfo and gives the view both the
 * converted list and the raw response. The service client is kept in a field, so loadExams reuses
 * the one created by an earlier loadPublicNotices.
 */
package com.obnonia.shikshya.ui.homeActivity.homeFragment;

import io.reactivex.Observable;
import android.util.Log;

import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.model.onlineClass.OnlineExamMainResponse;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.RequestHelper;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragmentPresenter {
    private static final String TAG = HomeFragmentPresenter.class.getSimpleName();

    /**
     * Receives every result and is never checked for null here, so it must stay set for as long as
     * requests can complete.
     */
    private HomeFragmentView view;
    private AcademicDataAccess noticeStore;
    /**
     * Null until the first load call; loadPublicNotices replaces it on every call, while loadExams
     * only creates one when none exists yet.
     */
    private CDSService apiService;

    public HomeFragmentPresenter(HomeFragmentView view, AcademicDataAccess noticeStore) {
        this.view = view;
        this.noticeStore = noticeStore;
    }

    /**
     * The reversal works on the list object the store returned, then that same object is handed to
     * the view.
     */
    public void loadLocalNotices() {
        List<NoticeItem> existingNotices = noticeStore.getNoticeItems();
        Collections.reverse(existingNotices);
        view.showNotices(existingNotices);
    }

    /**
     * The request runs asynchronously, so the view is updated from a Retrofit callback after this
     * method has returned.
     */
    public void loadPublicNotices(String token, int noticeCount, String currentHighestKeyNoticeID) {

        apiService = ServiceFactory.createCoreService();
        apiService.getPublicNotice("bearer " + token, "3").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d(TAG, "posts loaded from API");
                Boolean noticeSuccessful = true;
                int responseCode = response.code();
                Log.v(TAG, "Status code " + response.code());
                Log.v(TAG, "response " + response);
                List<NoticeItem> newNoticeItems = new ArrayList<>();
                // Only a successful 200 reply is parsed; any other code ends the callback with no
                // view update, unlike a network failure, which shows stored notices.
                if (response.isSuccessful()) {
                    if (responseCode == 200) {
                        try {
                            // The body can be read only once, and an empty body leaves the view
                            // untouched.
                            String apiResponse = response.body().string();
                            if (apiResponse.length() != 0) {
                                String freshKeyNoticeID = "";
                                JSONObject json = new JSONObject(apiResponse);
                                JSONArray jsonArray = json.getJSONArray("data");
                                // Runs before the array is checked, so it happens even when the
                                // server returns no notices; if a later getInt or getString
                                // throws, this call has already taken effect and showNoticeText is
                                // skipped.
                                String highestKeyNoticeId = noticeStore.deleteStaleNotices(currentHighestKeyNoticeID);
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Get current json object
                                        JSONObject notice = jsonArray.getJSONObject(i);
                                        NoticeItem noticeItem = new NoticeItem();
                                        // Each element must carry id, title, content and date; a
                                        // missing key throws a JSONException, which is caught
                                        // below and drops the whole batch.
                                        noticeItem.setId(notice.getInt("id"));
                                        noticeItem.setTitle(notice.getString("title"));
                                        noticeItem.setDetail(notice.getString("content"));
                                        noticeItem.setpDate(notice.getString("date"));

                                        newNoticeItems.add(noticeItem);
                                    }
                                    // The parsed order is reversed before the store compares it
                                    // with highestKeyNoticeId; with an empty array
                                    // freshKeyNoticeID keeps its initial value, and that is what
                                    // the view receives.
                                    Collections.reverse(newNoticeItems);
                                    freshKeyNoticeID = noticeStore.collectNewNoticeIds(newNoticeItems, highestKeyNoticeId);
                                }
                                view.showNoticeText(freshKeyNoticeID);
                            }
                        } catch (Exception e) {
                            Log.d(TAG, "onResponse: " + e);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Any transport failure, such as no network, falls back to the notices already
                // stored.
                loadLocalNotices();
            }
        });
    }


    public void loadExams(final String token, String classid) {
        Log.v("classid","class"+classid);
        if (apiService == null) {
            apiService = ServiceFactory.createCoreService();
        }

        // RequestHelper subscribes to this Observable and routes the outcome to exactly one of the
        // three callbacks below.
        Observable<List<OnlineExamMainResponse>> call = apiService.getExamFromServer("bearer " + token, classid);
        RequestHelper.subscribeWithCallback(call, new RequestHelper.ResponseCallback<List<OnlineExamMainResponse>>() {
            // Both error paths only log, so the view keeps whatever exams it showed before.
            @Override
            public void onError(Exception e) {
                Log.v(TAG, "exams not loaded: " + e);
            }

            @Override
            public void onHttpError(Exception exception, int response_code) {
                Log.v(TAG, "exams not loaded: HTTP " + response_code);
            }

            @Override
            public void onSuccess(List<OnlineExamMainResponse> response) {


                List<HomeworkInfo> data = new ArrayList<>();
                if (response.size() != 0) {
                    Log.d(TAG, "posts loaded from API");

                    for (OnlineExamMainResponse exam : response) {
                        // Entries without a class subject are skipped, so data can be shorter than
                        // response and their positions need not match: if the second of three
                        // entries lacks one, data holds two items and data[1] comes from
                        // response[2].
                        if (exam.getClassSubject()!=null) {
                            HomeworkInfo model = new HomeworkInfo();
                            model.setId(exam.getId());
                            model.setSubject(exam.getClassSubject().getSUBJECTNAME());
                            model.setDetail(exam.getContent());
                            model.setFilelinks(exam.getFilelinks());
                            model.setFilenames(exam.getFilenames());
                            model.setUnique_file_names(exam.getFileUniquenames());

                            model.setDate(exam.getCreatedAt());
                            // The duration is stored as text in the submission-date field; for
                            // example, a duration of 30 becomes "30".
                            model.setSubmissionDate(""+exam.getDuration());

                            data.add(model);
                        }

                    }
                }
                // Called even for an empty response, in which case the view gets two empty lists.
                view.showExams(data,response);
            }
        });
    }
}
