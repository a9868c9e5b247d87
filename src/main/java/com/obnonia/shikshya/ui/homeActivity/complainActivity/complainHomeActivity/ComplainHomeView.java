/*
 * Declares the screen callbacks that ComplainHomePresenter calls to deliver the student, subjects,
 * messages and error states, plus openComplain for starting a subject chat. ComplainHomeActivity
 * implements it.
 */
package com.obnonia.shikshya.ui.homeActivity.complainActivity.complainHomeActivity;

import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.complain.ComplainSubjectResponce;
import com.obnonia.shikshya.model.complain.MessageSentItem;
import com.obnonia.shikshya.model.complain.RecentMessageResponce;

import java.util.List;

public interface ComplainHomeView {
    void onStudentLoaded(StudentInfo studentInfo);

    void showMessages(RecentMessageResponce recentMessageResponce, MessageSentItem schoolMessage);

    void openComplain(String subject,String subId, String empId, String classId);

    void showSubjects(List<ComplainSubjectResponce> subjectList);

    void onSubjectsError();

    void showNetworkError();

    void onUnauthorized();
}
