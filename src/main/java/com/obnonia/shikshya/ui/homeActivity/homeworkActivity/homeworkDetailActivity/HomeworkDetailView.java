/*
 * Screen callbacks for the homework detail screen. The presenter calls showHomework, showLoading,
 * the conversion pair, the three submit outcomes and showSessionExpired; the rest cover picking,
 * opening, removing and downloading files.
 */
package com.obnonia.shikshya.ui.homeActivity.homeworkActivity.homeworkDetailActivity;

import com.obnonia.shikshya.model.homework.HomeworkConversionResponse;
import com.obnonia.shikshya.model.homework.HomeworkInfo;

public interface HomeworkDetailView {
    void showHomework(HomeworkInfo homeworkInfo);
    /**
     * type is a label such as "Loading" or "Submitting Homework".
     */
    void showLoading(String type);
    void removeFile(int position);
    void openPdf(String fileName, String fileUrl, String uniqueName);
    void showMessage(String message);
    void showSessionExpired();
    void showConversion(HomeworkConversionResponse response);
    void showConversionError();
    void showSubmitError();
    void showSubmitFailed();
    void pickFiles();
    void openImage(String fileName, String fileUrl, String uniqueName);
    void showSubmitSuccess();
    void downloadFile(String fileName, String fileUrl, String uniqueName);
}
