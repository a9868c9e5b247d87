/*
 * Callbacks through which StudentInfoPresenter hands stored students, fetched details and auth,
 * server or network errors to the screen.
 */
package com.obnonia.shikshya.ui.homeActivity;

import com.obnonia.shikshya.model.StudentInfo;

import java.util.List;

public interface StudentInfoView {
    void showStoredStudents(List<StudentInfo> studentInfos);

    void showStudentInfo(StudentInfo studentInfo, StudentInfo dataStudentInfo);

    void showAuthError();

    void showServerError();

    void showNetworkError();
}
