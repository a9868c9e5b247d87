package com.obnonia.shikshya.ui.homeActivity.homeworkActivity.homeworkDetailActivity;

import com.obnonia.shikshya.model.homework.HomeworkConversionResponse;
import com.obnonia.shikshya.model.homework.HomeworkInfo;

/**
 * Callbacks for HomeworkDetailPresenter. showSubmitError means the request never completed;
 * showSubmitFailed means a response came back without a 200.
 */
public interface HomeworkDetailView {
    void showHomework(HomeworkInfo homeworkInfo);
    void showLoading(String messageTextRes);
    void showError(int retryTextRes);
    void showProgress(String s, String content, String progressPercentage);
    void showMessage(String message);
    void showSessionExpired();
    void showConversion(HomeworkConversionResponse response);
    void showConversionError();
    void showSubmitError();
    void showSubmitFailed();
    void showUnauthorized();
    void showSavedPreview(String content, String titleTextRes, String filetype);
    void showSubmitSuccess();
    void showDraft(String s, String subject, String detail);
}
