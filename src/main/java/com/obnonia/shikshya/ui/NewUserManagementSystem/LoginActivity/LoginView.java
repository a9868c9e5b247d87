/*
 * Lists the callbacks a login screen implements so other code can hand it event sliders, notices,
 * student details, the login outcome with a message, and error, empty or finished-loading states.
 */
package com.obnonia.shikshya.ui.NewUserManagementSystem.LoginActivity;

import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.model.slider.EventSlider;

import java.util.List;

public interface LoginView {
    void showEventSlider(EventSlider sliderResponse);

    void showEventSliders(List<EventSlider> sliders);

    void showStudentDetails(StudentInfo studentInfo, String username);

    void showLoginResult(boolean isSuccessful, String message);

    void showNotices(List<NoticeItem> result);

    void showStudentInfo(StudentInfo result);

    void showMessage(String message);

    void showError();

    void hideProgress();

    void showEmptyState();
}
