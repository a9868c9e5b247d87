/*
 * Callbacks through which exam logic drives the exam screen: file handling and messages first,
 * then submission outcomes.
 */
package com.obnonia.shikshya.ui.homeActivity.onlineExamActivity;

public interface ExamView {


    void showError(String error);
    void openPdf(String fileName, String fileUrl, String uniqueFileName);
    void showMessage(String message);
    void openImage(String fileName, String fileUrl, String uniqueFileName);
    void downloadFile(String fileName, String fileUrl, String uniqueFileName);
    void removeFile(int position);
    void pickFiles();


    /**
     * ExamSubmitter ends each submission in one of these five callbacks.
     */
    void onSubmitted();
    void onUnauthorized();
    void onUnknownError();
    void onNetworkError();
    void onValidationError();
}
