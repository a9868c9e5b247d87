/*
 * Stores and reads school-wide and per-student data (school info, students, contacts, notices and
 * homework) through DAOs fetched from the shared DatabaseHelper. Most save methods insert or
 * upsert. syncHomework instead mirrors the given list, upserting every item and removing stored
 * homework that the list no longer contains.
 */
package com.obnonia.shikshya.data;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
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
     * createIfNotExists leaves an entry untouched when a row with its id already exists, so
     * repeated saves do not overwrite stored school info.
     */
    public void saveSchoolInfo(MetaSchool metaSchool) {
        RuntimeExceptionDao<SchoolInfo, Integer> schoolDao = databaseHelper.getSchoolInfoDao();
        for (SchoolInfo schoolInfo : metaSchool.getData()) {
            schoolDao.createIfNotExists(schoolInfo);
        }
    }

    /**
     * Copies only section name and id, class id, class and name onto the stored student with the
     * same regNo; every other column keeps its stored value. Does nothing when that regNo is not
     * stored.
     */
    public void updateStudentInfo(StudentInfo studentInfo) {
        RuntimeExceptionDao<StudentInfo, Integer> studentInfoDao = databaseHelper.getStudentInfosDao();
        List<StudentInfo> studentInfos = studentInfoDao.queryForEq("regNo", studentInfo.getRegNo());
        if (!studentInfos.isEmpty()) {
            StudentInfo student = studentInfos.get(0);
            student.setStSectionName(studentInfo.getStSectionName());
            student.setStSectionId(studentInfo.getStSectionId());
            student.setStClassId(studentInfo.getStClassId());
            student.setStClass(studentInfo.getStClass());
            student.setStName(studentInfo.getStName());
            studentInfoDao.update(student);
        }
    }

    public void saveContacts(List<ContactsItem> contacts) {
        this.databaseHelper.getContactsItemsDao().create(contacts);
    }

    /**
     * The existing rows are read before the upserts, so the snapshot holds only rows that were
     * already stored. Every stored row whose id is missing from the new list is then deleted; an
     * empty list removes all homework.
     */
    public void syncHomework(List<HomeworkInfo> homeworkInfos) {
        RuntimeExceptionDao<HomeworkInfo, Integer> homeworkInfoDao = this.databaseHelper.getHomeworkInfoDao();
        List<HomeworkInfo> existingHomeworks = homeworkInfoDao.queryForAll();
        List<Integer> ids = new ArrayList<>();
        for (HomeworkInfo item : homeworkInfos) {
            homeworkInfoDao.createOrUpdate(item);
            ids.add(item.getId());
        }
        for (HomeworkInfo item : existingHomeworks) {
            if (!ids.contains(item.getId())) {
                // item is not in the given list, so delete it from the table
                homeworkInfoDao.delete(item);
            }
        }

    }

    /**
     * createOrUpdate matches on id, so a notice already stored is updated in place instead of
     * duplicated.
     */
    public void saveNotices(List<NoticeItem> noticeItems) {
        RuntimeExceptionDao<NoticeItem, Integer> noticeDao = this.databaseHelper.getNoticeItemsDao();
        for (NoticeItem item : noticeItems) {
            noticeDao.createOrUpdate(item);
        }
    }

    public List<StudentInfo> getStudents() {
        RuntimeExceptionDao<StudentInfo, Integer> studentInfoDao = databaseHelper.getStudentInfosDao();
        return studentInfoDao.queryForAll();
    }

    public List<HomeworkInfo> getHomeworkForStudent(String regNo) {
        return databaseHelper.getHomeworkInfoDao().queryForEq("regno", regNo);
    }

    public List<ContactsItem> getContacts() {
        return databaseHelper.getContactsItemsDao().queryForAll();
    }

    /**
     * Matches regNo and date as exact values. On a SQLException the trace is printed and an empty
     * list is returned.
     */
    public List<HomeworkInfo> getHomeworks(String regNo, String date) {
        RuntimeExceptionDao<HomeworkInfo, Integer> homeworkInfoDao = databaseHelper.getHomeworkInfoDao();
        List<HomeworkInfo> homeworkInfos = new ArrayList<>();
        try {
            QueryBuilder<HomeworkInfo, Integer> queryBuilder = homeworkInfoDao.queryBuilder();
            queryBuilder.where().
                    eq("regNo", regNo).
                    and().
                    eq("date", date);
            homeworkInfos = homeworkInfoDao.query(queryBuilder.prepare());
        } catch (SQLException sE) {
            sE.printStackTrace();
        }

        return homeworkInfos;
    }

    /**
     * queryForId gives null when no homework has that id.
     */
    public HomeworkInfo getHomework(int homeworkId) {
        RuntimeExceptionDao<HomeworkInfo, Integer> homeworkDao = databaseHelper.getHomeworkInfoDao();
        return homeworkDao.queryForId(homeworkId);
    }

    /**
     * The homework must already exist; on a missing id, queryForId gives null and setStatus
     * throws.
     */
    public void updateHomeworkStatus(int homeworkId, String status) {
        RuntimeExceptionDao<HomeworkInfo, Integer> homeworkDao = databaseHelper.getHomeworkInfoDao();
        HomeworkInfo homeworkInfo = homeworkDao.queryForId(homeworkId);
        homeworkInfo.setStatus(status);
        homeworkDao.update(homeworkInfo);
    }

    public void saveStudents(List<StudentInfo> studentInfos) {
        this.databaseHelper.getStudentInfosDao().create(studentInfos);
    }

    /**
     * Removes every homework row for regNo.
     */
    public void deleteHomework(String regNo) {
        RuntimeExceptionDao<HomeworkInfo, Integer> homeworkInfoDao = databaseHelper.getHomeworkInfoDao();
        homeworkInfoDao.delete(homeworkInfoDao.queryForEq("regNo", regNo));
    }

}
