/*
 * Declares the callbacks that drive the OTP verification screen: progress and loading state,
 * failure, student details with an error string, notices and plain messages.
 */
package com.obnonia.shikshya.ui.usermanagement.verifyOtpActivity;

import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.itemModels.NoticeItem;

import java.util.List;

public interface VerifyOtpView {
    void showProgress();

    void hideProgress();

    void onVerifyFailed();

    void showStudentInfo(StudentInfo userInfo, String error);

    void showNotices(List<NoticeItem> noticeList);

    void showMessage(String message);

    void setLoading(boolean isLoading);

}
