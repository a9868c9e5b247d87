/*
 * Loads a student's homework for one day from the local store and falls back to classmates in the
 * same class and section. It also refreshes that store from the server over a date window.
 * fetchHomework turns each server entry into a local record, replaces the student's cached rows on
 * page 1 and adds to them on later pages, then reports to the view which load ended. Status edits
 * touch only the local store.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeworkPaginatedPresenter {

    private static final String TAG = HomeworkPaginatedPresenter.class.getSimpleName();
    private SchoolDataAccess localStore;
    public static List<Reply> replies = new ArrayList<>();
    /**
     * Created on the first fetchHomework call and reused by later calls on this presenter.
     */
    private CDSService cdsService;
    private HomeworkView view;

    public HomeworkPaginatedPresenter(SchoolDataAccess localStore, HomeworkView view) {
        this.localStore = localStore;
        this.view = view;
    }

    /**
     * Runs when the student has no rows for the date. The student is the last stored one whose
     * regNo matches, ignoring case. Classmates are every stored student with the same class and
     * section ids, the student included. Each classmate with rows gets its own showHomeworkList
     * call, so the view may receive several lists in turn. showNoHomework runs when the student is
     * not stored or no classmate has rows.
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

    /**
     * Writes the status to the local store only; nothing is sent to the server here.
     */
    public void saveHomeworkStatus(int homeworkId, String status) {
        localStore.updateHomeworkStatus(homeworkId, status);
    }

    /**
     * The student's own rows win; an empty list hands off to the classmate fallback, which does
     * its own reporting.
     */
    public void loadHomeworkForDate(String regNo, String date) {
        List<HomeworkInfo> homeworks = localStore.getHomeworks(regNo, date);
        if (homeworks.size() == 0) {
            loadClassmatesHomework(regNo,date);
            return;
        }
        view.showHomeworkList(homeworks);
    }

    /**
     * page is not sent to the server. It only chooses whether the cache is replaced (page 1) or
     * added to, and which completion callback fires.
     */
    public void fetchHomework(String token, String classId, String sectionId, String regNo, int page, Boolean isRefresh, Calendar date) {
        //fetch  homework from server
        if (cdsService == null) cdsService = ServiceFactory.createCoreService();

        Log.v(TAG, "token : " + (token == null ? "null" : "<redacted>"));
        Log.v(TAG, "section id : " + sectionId);
        Log.v(TAG, "class id : " + classId);

        // Moves the caller's Calendar back three days in place, so the caller sees the changed
        // date afterwards. For example, choosing the 10th makes the window start on the 7th at
        // 00:00:00.
        date.add(Calendar.DATE, -3);
        Date fromDate = date.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // The window ends at 23:00:00 on the device's current day, whatever day was chosen.
        String toDate = sdf.format(Calendar.getInstance().getTime()) + " 23:00:00";
        String fromDateTime = sdf .format(fromDate) + " 00:00:00";

        RequestHelper.subscribeWithCallback(
            cdsService.getHomeworkFromServerWithDatePagination("bearer " + token, regNo, fromDateTime, toDate),
            new RequestHelper.ResponseCallback<List<HomeworkMainResponse>>() {
                @Override
                public void onSuccess(List<HomeworkMainResponse> response) {
                    List<HomeworkInfo> items = new ArrayList<>();
                    if (response.size() != 0) {
                        Log.d(TAG, "posts loaded from API");
                        for (HomeworkMainResponse h: response) {
                            // Entries without a class subject are dropped, since the subject name
                            // is read from it.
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
                            // Both dates keep only the text before the first space, which is the
                            // date part of a date-time value.
                            homework.setDate(h.getCreatedAt().split(" ")[0]);
                            homework.setSubmissionDate(h.getSubmissionDate().split(" ")[0]);
                            // An empty server status is stored as pending.
                            String status = h.getHomeworkStatus().length() == 0 ? "pending" : h.getHomeworkStatus();
                            homework.setStatus(status);
                            items.add(homework);
                        }
                    }

                    // Page 1 deletes every cached row for this student before saving, so homework
                    // absent from the new response disappears.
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
                    // Transport failures give load error code 0 on page 1 and the retry prompt on
                    // later pages.
                    if (page == 1)
                        view.showLoadError(0);
                    else
                        view.showRetryError();
                }

                @Override
                public void onHttpError(Exception e, int statusCode) {
                    e.printStackTrace();
                    // A 401 always goes to showUnauthorized, whatever the page; other HTTP errors
                    // give code 1 on page 1.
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
     * The regNo comes from the last stored student in the given class and section. The result
     * tells whether that student has cached homework on the date.
     */
    public boolean hasHomework(String classId, String sectionId, String date) {

        String regNo = "";
        List<StudentInfo> students = localStore.getStudents();
        for(StudentInfo student: students) {
            if (classId.equalsIgnoreCase(student.getStClassId()) && sectionId.equalsIgnoreCase(student.getStSectionId())) {
                regNo = student.getRegNo();
            }
        }

        List<HomeworkInfo> homeworks = localStore.getHomeworks(regNo,date);
        if (homeworks.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * True when the parsed day minus three days is at or before calendarSelected. The parsed value
     * is local midnight, so the selected time of day matters. For a str on the 10th, a selection
     * on the 7th at 09:00 gives true and one on the 6th gives false. An unparsable str throws
     * ParseException.
     */
    public boolean isRecent(String str, Calendar calendarSelected) throws Exception {
        if (str.length() == 0) return false;
        Calendar calendarFromData = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = formatter.parse(str);
        calendarFromData.setTime(date);
        // subtract 3 days from the parsed date
        calendarFromData.add(Calendar.DATE, -3);

        if (calendarSelected.compareTo(calendarFromData) == 0) {
            return true;
        } else return calendarFromData.compareTo(calendarSelected) < 0;
    }
}
