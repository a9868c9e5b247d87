/*
 * Shows a student's cached homework and falls back to classmates in the same class and section. It
 * reloads that cache from the server's full, undated list for the student. fetchHomeworkFromServer
 * converts each server entry into a local record, replaces the cache on page 1 or adds to it on
 * other pages, and tells the view which load ended. Status changes are written only locally.
 */
package com.obnonia.shikshya.ui.homeActivity.homeworkActivity;

import android.util.Log;

import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.model.homework.HomeworkMainResponse;
import com.obnonia.shikshya.model.homework.Reply;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.RequestHelper;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class HomeworkPresenter {

    private static final String TAG = HomeworkPresenter.class.getSimpleName();
    private SchoolDataAccess localStore;
    public static List<Reply> replies = new ArrayList<>();
    /**
     * Built on the first server fetch and kept for later fetches on this presenter.
     */
    private CDSService cdsService;
    private HomeworkView view;

    public HomeworkPresenter(SchoolDataAccess localStore, HomeworkView view) {
        this.localStore = localStore;
        this.view = view;
    }

    /**
     * Used when the student has no rows for the date. The last case-insensitive regNo match picks
     * the student. Every stored student sharing its class and section ids is then tried, and each
     * one with rows is passed to showHomeworkList in a separate call. showNoHomework runs if the
     * student is not stored or no classmate has rows.
     */
    private void loadClassmatesHomework(String regNo,String date) {

        List<StudentInfo> students = localStore.getStudents();
        List<String> classmatesRegNos = new ArrayList<>();

        StudentInfo mCurrentStudent = null;
        for (StudentInfo s: students) {
            if (s.getRegNo().equalsIgnoreCase(regNo)) {
                mCurrentStudent = s;
            }
        }

        if (mCurrentStudent != null) {
            for (StudentInfo s: students) {
                if (mCurrentStudent.getStClassId().equalsIgnoreCase(s.getStClassId()) &&
                    mCurrentStudent.getStSectionId().equalsIgnoreCase(s.getStSectionId())) {
                    classmatesRegNos.add(s.getRegNo());
                }
            }

            if (classmatesRegNos.size() > 0) {
                boolean isInflated = false;
                for (String classmateRegNo: classmatesRegNos) {
                    List<HomeworkInfo> homeworks = localStore.getHomeworks(classmateRegNo,date);
                    if (homeworks.size() != 0) {
                        view.showHomeworkList(homeworks);
                        isInflated = true;
                    }
                }
                if (isInflated)
                    return;
            }
        }

        view.showNoHomework();
    }

    public void saveHomeworkStatus(int homeworkId, String status) {
        localStore.updateHomeworkStatus(homeworkId, status);
    }

    /**
     * Own cached rows are shown directly; an empty list turns to the classmate fallback instead.
     */
    public void loadHomework(String regNo, String date) {
        List<HomeworkInfo> homeworks = localStore.getHomeworks(regNo,date);
        if (homeworks.size() == 0) {
            loadClassmatesHomework(regNo,date);
            return;
        }
        view.showHomeworkList(homeworks);
    }

    /**
     * Only the token and regNo reach the server, with no date range. page decides
     * replace-versus-add for the cache and which completion callback the view gets.
     */
    public void fetchHomeworkFromServer(String token, String classId, String sectionId, String regNo, int page, Boolean isRefresh) {
        //fetch  homework from server
        if (cdsService == null) cdsService = ServiceFactory.createCoreService();

        Log.v(TAG, "token : " + (token == null ? "null" : "<redacted>"));
        Log.v(TAG, "section id : " + sectionId);
        Log.v(TAG, "class id : " + classId);

        RequestHelper.subscribeWithCallback(
            cdsService.getHomeworkFromServer("bearer " + token, regNo),
            new RequestHelper.ResponseCallback<List<HomeworkMainResponse>>() {
                @Override
                public void onSuccess(List<HomeworkMainResponse> response) {
                    List<HomeworkInfo> items = new ArrayList<>();
                    if (response.size() != 0) {
                        Log.d(TAG, "posts loaded from API");
                        for (HomeworkMainResponse h: response) {
                            // Skips entries without a class subject, because the subject name is
                            // taken from it below.
                            if (h.getClassSubject() == null) continue;
                            HomeworkInfo homework = new HomeworkInfo();
                            homework.setId(h.getId());
                            homework.setRegNo(regNo);
                            homework.setTitle(h.getTitle());
                            homework.setSubject(h.getClassSubject().getSUBJECTNAME());
                            homework.setDetail(h.getCONTENT());
                            homework.setFilelinks(h.getFilelinks());
                            homework.setFilenames(h.getFilenames());
                            homework.setUnique_file_names(h.getFileUniquenames());
                            // Created and submission dates both keep only the part before the
                            // first space.
                            homework.setDate(h.getCreatedAt().split(" ")[0]);
                            homework.setSubmissionDate(h.getSubmissionDate().split(" ")[0]);
                            // An empty status from the server becomes pending.
                            String status = h.getHomeworkStatus().length() == 0 ? "pending" : h.getHomeworkStatus();
                            homework.setStatus(status);
                            items.add(homework);
                        }
                    }

                    // On page 1 the stored rows for regNo are deleted even when the response is
                    // empty, so an empty first page leaves the student with no cached homework.
                    if (page == 1) {
                        localStore.deleteHomework(regNo);
                        if (response.size() > 0)
                            localStore.syncHomework(items);
                        view.showRefreshComplete();
                    } else {
                        if (items.size() > 0)
                            localStore.syncHomework(items);
                        view.showLoadComplete();
                    }

                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                    // Network failures report code 0 on page 1 and a retry prompt on later pages.
                    if (page == 1)
                        view.showLoadError(0);
                    else
                        view.showRetryError();
                }

                @Override
                public void onHttpError(Exception e, int statusCode) {
                    e.printStackTrace();
                    // A 401 is handled before paging; other HTTP errors give code 1 on page 1 or
                    // showLoadFailed later.
                    if (statusCode == 401) {
                        view.showUnauthorized();
                    } else {
                        if (page == 1) {
                            view.showLoadError(1);
                        } else {
                            view.showLoadFailed();
                        }
                    }
                }
            });
    }

    /**
     * True when the cache holds homework of any date for the last stored student in the given
     * class and section.
     */
    public boolean hasLocalHomework(String classId, String sectionId) {

        String regNo = "";
        List<StudentInfo> students = localStore.getStudents();
        for(StudentInfo student: students) {
            if (classId.equalsIgnoreCase(student.getStClassId()) && sectionId.equalsIgnoreCase(student.getStSectionId())) {
                regNo = student.getRegNo();
            }
        }

        List<HomeworkInfo> homeworks = localStore.getHomeworkForStudent(regNo);
        if (homeworks.size() == 0) {
            return false;
        }

        return true;
    }
}
