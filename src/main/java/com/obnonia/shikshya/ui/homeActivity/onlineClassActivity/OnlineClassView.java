/*
 * Callbacks through which a presenter drives the online class screen: loading, empty and error
 * states, fetched and filtered class lists, opening a class's detail or meeting link, and a
 * session conflict.
 */
package com.obnonia.shikshya.ui.homeActivity.onlineClassActivity;

import com.obnonia.shikshya.model.onlineClass.OnlineClassItem;

import java.util.List;

public interface OnlineClassView {
    void showLoading();
    void showEmptyState();
    void showServerError();
    void openClassDetail(OnlineClassItem onlineClassItem);
    void openMeetingLink(String link, String zoomLink, int id);
    void showClasses(List<OnlineClassItem> classes);
    void onClassesFetched(List<OnlineClassItem> classes, String date);
    void onSessionConflict();
    void showConnectionError();
}
