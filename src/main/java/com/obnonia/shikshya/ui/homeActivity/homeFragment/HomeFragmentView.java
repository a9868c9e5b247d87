/*
 * Callback contract through which the presenter hands stored notices, the fresh-notice string and
 * exam lists to the home screen; the presenter shown calls showNotices, showNoticeText and
 * showExams.
 */
package com.obnonia.shikshya.ui.homeActivity.homeFragment;

import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.model.onlineClass.OnlineExamMainResponse;
import com.obnonia.shikshya.model.slider.EventSlider;

import java.util.Date;
import java.util.List;

public interface HomeFragmentView {

    void showNotices(List<NoticeItem> noticeItems);
    void showOnlineExam(HomeworkInfo homeworkInfo, Date deadline);
    void showSlider(EventSlider eventSlider);
    void showNoticeText(String noticeText);

    void showExams(List<HomeworkInfo> data,List<OnlineExamMainResponse> response);
    void showNotice(int i, String title, String content, String date);
}
