/*
 * Fetches a student's online-class schedule from the core service, turns each response entry into
 * a flat OnlineClassItem and hands the list to the OnlineClassView. It can also narrow a list it
 * is given to one day, and record class attendance. The CDSService is created on the first network
 * call and then reused by both loadClasses and markAttendance. Every request sends the token
 * behind a "bearer " prefix. Results come back through RequestHelper callbacks that map network
 * failures, HTTP errors and success onto view methods or log lines, while filterByDate needs no
 * network and works only on the list passed in.
 */
package com.obnonia.shikshya.ui.homeActivity.onlineClassActivity;

import android.util.Log;

import com.obnonia.shikshya.model.onlineClass.OnlineClassItem;
import com.obnonia.shikshya.model.onlineClass.OnlineClassItemResponse;
import com.obnonia.shikshya.model.onlineClass.OnlineClassResponse;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.RequestHelper;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class OnlineClassPresenter {
    /**
     * Created lazily by whichever request method runs first, then shared by every later call on
     * this presenter.
     */
    private CDSService service;
    private OnlineClassView view;
    public OnlineClassPresenter(OnlineClassView view) {
        this.view = view;
    }

    /**
     * Sends an attendance record for one schedule and reports the outcome only to the log, never
     * to the view, so callers get no signal of success or failure.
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

    /**
     * Shows the loading state, requests all classes for the given class and section, and then ends
     * in one of the view's connection-error, session-conflict, server-error, empty-state or
     * classes-fetched callbacks. The date is not sent to the server; it is only passed back with
     * the fetched list so the view can use it.
     */
    public void loadClasses(final String date, String token, String studentClassId, String studentSectionId) {
        if(service == null){
            service = ServiceFactory.createCoreService();
        }
        view.showLoading();
        RequestHelper.subscribeWithCallback(service.getOnlineClassDetail("bearer " + token, studentClassId, studentSectionId), new RequestHelper.ResponseCallback<OnlineClassResponse>()
        {
            @Override
            public void onError(Exception e)
            {
                e.printStackTrace();
                view.showConnectionError();
            }

            @Override
            public void onHttpError(Exception e, int statusCode)
            {
                e.printStackTrace();
                // A 401 means the token is no longer accepted, so it is handled apart from other
                // HTTP failures and the view can react to the session instead of showing a generic
                // server error.
                if(statusCode==401){
                    view.onSessionConflict();
                }else{
                    view.showServerError();
                }

            }

            @Override
            public void onSuccess(OnlineClassResponse response)
            {
                // An empty data list shows the empty state and skips onClassesFetched, so the view
                // receives no list in that case.
                if(response.getData().size()==0){
                    view.showEmptyState();
                }else{
                    List<OnlineClassItem> onlineClassItems = new ArrayList<>();
                    for(OnlineClassItemResponse onlineClassItemResponse : response.getData()){
                        String classname = onlineClassItemResponse.getClassDetails().getCLASSNAME();
                        String subname = onlineClassItemResponse.getSubjectDetails().getSUBJECTNAME();
                        // Section fields default to empty strings so that classes without section
                        // details still build an item.
                        String section ="";
                        String sectionId ="";
                        if(onlineClassItemResponse.getSectionDetails()!=null){
                            section = onlineClassItemResponse.getSectionDetails().getCLASSNAME();
                            sectionId = onlineClassItemResponse.getSectionid();
                        }

                        String status = onlineClassItemResponse.getStatus();
                        String scheduleTime = onlineClassItemResponse.getScheduleDatetime();
                        String gmToken = onlineClassItemResponse.getGmToken();
                        String gmLink = onlineClassItemResponse.getGmLink();
                        int id = onlineClassItemResponse.getId();
                        String topic = onlineClassItemResponse.getTopics();
                        String requirements = onlineClassItemResponse.getResourceRequirement();
                        String zoomLink = onlineClassItemResponse.getZoomLink();
                        String zoomPassword = onlineClassItemResponse.getZoomPassword();
                        String classid = onlineClassItemResponse.getClassid();
                        String subid = onlineClassItemResponse.getSubjectid();
                        // The argument order must match the OnlineClassItem constructor, which
                        // takes many adjacent Strings, so a swap would still compile but mislabel
                        // fields.
                        OnlineClassItem onlineClassItem = new OnlineClassItem(classname, section, status, subname, gmLink, gmToken, scheduleTime, id, topic, requirements, classid, sectionId, subid, zoomLink, zoomPassword);
                        onlineClassItems.add(onlineClassItem);
                    }
                    view.onClassesFetched(onlineClassItems, date);
                }
            }
        });
    }

    /**
     * Keeps the items whose schedule date part matches dateSelected, ignoring case, and sends them
     * to showClasses, or shows the empty state when none match; the input list is left unchanged.
     */
    public void filterByDate(String dateSelected, List<OnlineClassItem> onlineClassItems) {
        List<OnlineClassItem> filteredOnlineClass = new ArrayList<>();
        for(OnlineClassItem onlineClassItem : onlineClassItems){
            // Takes the text before the first space of the schedule datetime, so "D T" gives "D";
            // dateSelected must therefore use the same date format as the server's datetime
            // string.
            String onlineClassDate = onlineClassItem.getScheduleDatetime().split(" ")[0];
            if(onlineClassDate.equalsIgnoreCase(dateSelected)){
                filteredOnlineClass.add(onlineClassItem);
            }
        }
        if(filteredOnlineClass.size()==0){
            view.showEmptyState();
        }else{
            view.showClasses(filteredOnlineClass);
        }
    }



}
