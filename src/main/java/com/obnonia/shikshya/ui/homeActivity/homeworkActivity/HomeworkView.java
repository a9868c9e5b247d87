/*
 * Callbacks through which both homework presenters report cached lists, load outcomes and errors
 * to the screen.
 */
package com.obnonia.shikshya.ui.homeActivity.homeworkActivity;

import com.obnonia.shikshya.model.homework.HomeworkInfo;

import java.util.List;

public interface HomeworkView {
    void showHomework(HomeworkInfo homeworkInfo);
    void showHomeworkList(List<HomeworkInfo> homeworkList);
    /**
     * Receives 0 after a transport failure and 1 after a non-401 HTTP error, both on page 1.
     */
    void showLoadError(int errorCode);
    void showUnauthorized();
    void showRefreshComplete();
    void showLoadComplete();
    void showLoadFailed();
    void showRetryError();
    void showNoHomework();
}
