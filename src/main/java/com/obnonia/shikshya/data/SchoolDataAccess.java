package com.obnonia.shikshya.data;

import com.b.a.b.m;
import com.b.a.g.i;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.MetaSchool;
import com.obnonia.shikshya.model.SchoolInfo;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.model.itemModels.ContactsItem;
import com.obnonia.shikshya.model.itemModels.NoticeItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SchoolDataAccess {
    private DatabaseHelper databaseHelper;

    public SchoolDataAccess(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Each SchoolInfo in metaSchool's data is handled one at a time.
     */
    public void saveSchoolInfo(MetaSchool metaSchool) {
        m<SchoolInfo, Integer> schoolDao = databaseHelper.getSchoolInfoDao();
        for (SchoolInfo schoolInfo : metaSchool.getData()) {
            schoolDao.d(schoolInfo);
        }
    }

    /**
     * Copies only section name and id, class id, class and name onto the stored row. Its other
     * fields are kept. Nothing happens when the regNo is not stored.
     */
    public void updateStudentInfo(StudentInfo studentInfo) {
        m<StudentInfo, Integer> studentInfoDao = databaseHelper.getStudentInfosDao();
        List<StudentInfo> studentInfos = studentInfoDao.a("regNo", studentInfo.getRegNo());
        if (!studentInfos.isEmpty()) {
            StudentInfo student = studentInfos.get(0);
            student.setStSectionName(studentInfo.getStSectionName());
            student.setStSectionId(studentInfo.getStSectionId());
            student.setStClassId(studentInfo.getStClassId());
            student.setStClass(studentInfo.getStClass());
            student.setStName(studentInfo.getStName());
            studentInfoDao.f(student);
        }
    }

    public void saveContacts(List<ContactsItem> contacts) {
        this.databaseHelper.getContactsInfo().a(contacts);
    }

    /**
     * Brings the homework table in line with the given list. Each incoming item is written by id,
     * and stored items whose id is absent are deleted. An empty list therefore leaves no homework.
     */
    public void syncHomework(List<HomeworkInfo> homeworkInfos) {
        m<HomeworkInfo, Integer> homeworkInfoDao = this.databaseHelper.getHomeworkInfoDao();
        // The snapshot is taken before the incoming items are written, so the removal pass only
        // checks rows that existed beforehand.
        List<HomeworkInfo> existingHomeworks = homeworkInfoDao.b();
        List<Integer> ids = new ArrayList<>();
        for (HomeworkInfo item : homeworkInfos) {
            homeworkInfoDao.e(item);
            ids.add(Integer.valueOf(item.getId()));
        }
        for (HomeworkInfo item : existingHomeworks) {
            if (!ids.contains(item.getId())) {
                // item is not in the given list, so delete it from the table
                homeworkInfoDao.g(item);
            }
        }

    }

    public void saveNotices(List<NoticeItem> noticeItems) {
        m<NoticeItem, Integer> noticeDao = this.databaseHelper.getNoticeItemsDao();
        for (NoticeItem item : noticeItems) {
            noticeDao.e(item);
        }
    }

    public List<StudentInfo> getStudents() {
        m<StudentInfo, Integer> studentInfoDao = databaseHelper.getStudentInfosDao();
        return studentInfoDao.b();
    }

    public List<HomeworkInfo> getHomeworkForStudent(String regNo) {
        return databaseHelper.getHomeworkInfoDao().a("regno", regNo);
    }

    public List<ContactsItem> getContacts() {
        return databaseHelper.getContactsInfo().b();
    }

    /**
     * The date must equal the stored value exactly. Returns an empty list when the query throws
     * SQLException.
     */
    public List<HomeworkInfo> getHomeworks(String regNo, String date) {
        m<HomeworkInfo, Integer> homeworkInfoDao = databaseHelper.getHomeworkInfoDao();
        List<HomeworkInfo> homeworkInfos = new ArrayList<>();
        try {
            i<HomeworkInfo, Integer> queryBuilder = homeworkInfoDao.c();
            queryBuilder.e().
                    a("regNo", regNo).
                    a().
                    a("date", date);
            homeworkInfos = homeworkInfoDao.a(queryBuilder.a());
        } catch (SQLException sE) {
            sE.printStackTrace();
        }

        return homeworkInfos;
    }

    public HomeworkInfo getHomework(int homeworkId) {
        m<HomeworkInfo, Integer> homeworkDao = databaseHelper.getHomeworkInfoDao();
        return homeworkDao.a(Integer.valueOf(homeworkId));
    }

    /**
     * Precondition: homeworkId must identify a stored homework before its status is set.
     */
    public void updateHomeworkStatus(int homeworkId, String status) {
        m<HomeworkInfo, Integer> homeworkDao = databaseHelper.getHomeworkInfoDao();
        HomeworkInfo homeworkInfo = homeworkDao.a(Integer.valueOf(homeworkId));
        homeworkInfo.setStatus(status);
        homeworkDao.f(homeworkInfo);
    }

    public void saveStudents(List<StudentInfo> studentInfos) {
        this.databaseHelper.getStudentInfosDao().a(studentInfos);
    }

    public void deleteHomework(String regNo) {
        m<HomeworkInfo, Integer> homeworkInfoDao = databaseHelper.getHomeworkInfoDao();
        homeworkInfoDao.b(homeworkInfoDao.a("regNo", regNo));
    }

}
