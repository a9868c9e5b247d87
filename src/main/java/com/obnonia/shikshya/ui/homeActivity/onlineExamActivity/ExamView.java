package com.obnonia.shikshya.ui.homeActivity.onlineExamActivity;

/**
 * Callbacks for exam screens. The on... methods are the outcomes ExamSubmitter reports, one per
 * submission.
 */
public interface ExamView {


    void showError(String error);
    void showDetails(String examTitle, String examSubmissionDate, String examDetail);
    void showMessage(String message);
    void showSummary(String title, String examScore, String summary);
    void showNotice(String title, String examName, String date);
    void showProgress(int progress);
    void hideProgress();


    void onSubmitted();
    void onUnauthorized();
    void onUnknownError();
    void onNetworkError();
    void onValidationError();
}
