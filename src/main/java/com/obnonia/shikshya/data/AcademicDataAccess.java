/*
 * Stores and reads one or more students' academic records (calendar events, holidays, attendance,
 * exam results with marks, exam routines with subjects, fee ledgers, pending payments and notices)
 * through ORMLite DAOs fetched from the shared DatabaseHelper on each call. Results and routines
 * are kept as a parent row plus child rows that carry the parent's generated id. Their save
 * methods insert the parent, query it back to learn that id, and then insert the children. Their
 * delete methods remove the children before the parents. Save methods insert without checking for
 * existing rows, so a student's records are replaced by calling the matching delete or clear
 * method before saving again.
 */
package com.obnonia.shikshya.data;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.account.FeeLedger;
import com.obnonia.shikshya.model.account.FeeLedgerItemFServer;
import com.obnonia.shikshya.model.account.PendingPaymentItem;
import com.obnonia.shikshya.model.attendance.AttdSubResponse;
import com.obnonia.shikshya.model.attendance.AttendanceInfo;
import com.obnonia.shikshya.model.eventHolidays.Event;
import com.obnonia.shikshya.model.eventHolidays.Holiday;
import com.obnonia.shikshya.model.exam.MetaResult;
import com.obnonia.shikshya.model.exam.MetaRoutine;
import com.obnonia.shikshya.model.exam.ResultMarks;
import com.obnonia.shikshya.model.exam.RoutineSubjects;
import com.obnonia.shikshya.model.exam.examResponse.Mark;
import com.obnonia.shikshya.model.exam.examResponse.Result;
import com.obnonia.shikshya.model.exam.examResponse.Routine;
import com.obnonia.shikshya.model.exam.examResponse.Subject;
import com.obnonia.shikshya.model.itemModels.NoticeItem;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AcademicDataAccess {
    private DatabaseHelper databaseHelper;

    public AcademicDataAccess(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Takes the first StudentInfo whose regNo matches, sets its resultRoutine flag to 1 and writes
     * the row back; get(0) throws IndexOutOfBoundsException when no student has that regNo.
     */
    public void markResultRoutine(String regNo) {
        RuntimeExceptionDao<StudentInfo, Integer> studentInfoDao = databaseHelper.getStudentInfosDao();
        StudentInfo studentInfo = studentInfoDao.queryForEq("regNo", regNo).get(0);
        studentInfo.setResultRoutine(1);
        studentInfoDao.update(studentInfo);
    }

    /**
     * Builds today's date as a zero-padded year-month-day string from the device's default
     * calendar and time zone, then matches it exactly against the stored engDate text.
     */
    public List<Event> getTodayEvents() {
        RuntimeExceptionDao<Event, Integer> eventDao = databaseHelper.getEventsDao();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so month index 2 becomes 3 and is then padded to "-03";
        // a day of 5 is padded to "-05".
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);
        String todayDate = year + "";
        if (month < 10) {
            todayDate = todayDate + "-0" + month;
        } else {
            todayDate = todayDate + "-" + month;
        }
        if (date < 10) {
            todayDate = todayDate + "-0" + date;
        } else {
            todayDate = todayDate + "-" + date;
        }
        Log.v("Notice date", "today date is " + todayDate);
        return eventDao.queryForEq("engDate", todayDate);
    }


    public void saveHolidays(List<Holiday> holidays) {
        RuntimeExceptionDao<Holiday, Integer> holidayDao = databaseHelper.getHolidaysDao();
        holidayDao.create(holidays);
    }

    public void saveEvents(List<Event> events) {
        RuntimeExceptionDao<Event, Integer> eventDao = databaseHelper.getEventsDao();
        eventDao.create(events);
    }

    /**
     * Filters on both nepYear and nepMonth. On a SQLException the trace is printed and the empty
     * list created above is returned instead of throwing.
     */
    public List<Event> getEvents(int nYear, int nMonth) {
        RuntimeExceptionDao<Event, Integer> eventDao = databaseHelper.getEventsDao();
        List<Event> events = new ArrayList<>();
        try {
            QueryBuilder<Event, Integer> queryBuilder = eventDao.queryBuilder();
            queryBuilder.where().
                    eq("nepYear", nYear).
                    and().
                    eq("nepMonth", nMonth);
            events = eventDao.query(queryBuilder.prepare());
        } catch (SQLException sE) {
            sE.printStackTrace();
        }

        return events;
    }

    /**
     * Turns each server row into an AttendanceInfo tagged with regNo, copying only its date and
     * status, and inserts them in one batch; an empty list writes nothing.
     */
    public void saveAttendance(List<AttdSubResponse> attendanceList, String regNo) {
        RuntimeExceptionDao<AttendanceInfo, Integer> attendanceInfoDao = databaseHelper.getAttendanceInfoDao();
        if (attendanceList.size() != 0) {
            List<AttendanceInfo> attendanceInfos = new ArrayList<>();
            for (AttdSubResponse response : attendanceList) {
                AttendanceInfo attendanceInfo = new AttendanceInfo();
                attendanceInfo.setRegNo(regNo);
                attendanceInfo.setDate(response.getDate());
                attendanceInfo.setStatus(response.getStatus());
                attendanceInfos.add(attendanceInfo);
            }
            attendanceInfoDao.create(attendanceInfos);
        }
    }

    /**
     * Removes every attendance row for regNo, so the next saveAttendance for that student replaces
     * rather than adds.
     */
    public void deleteAttendance(String regNo) {
        RuntimeExceptionDao<AttendanceInfo, Integer> attendanceInfoDao = databaseHelper.getAttendanceInfoDao();
        attendanceInfoDao.delete(attendanceInfoDao.queryForEq("regNo", regNo));
    }

    public List<AttendanceInfo> getAttendance(String regNo) {
        RuntimeExceptionDao<AttendanceInfo, Integer> attendanceInfoDao = databaseHelper.getAttendanceInfoDao();
        return attendanceInfoDao.queryForEq("regNo", regNo);
    }

    /**
     * For each Result, inserts one MetaResult and then its marks as ResultMarks rows that
     * reference the MetaResult's generated id.
     */
    public void saveResults(List<Result> results, String sId) {
        RuntimeExceptionDao<MetaResult, Integer> metaResultDao = databaseHelper.getMetaResultDao();
        for (Result result : results) {
            MetaResult metaResult = new MetaResult();
            metaResult.setYear(result.getExamYear());
            metaResult.setTerminal(result.getStdExam());
            metaResult.setAverageGrade(result.getStGPA());
            metaResult.setPercentage(result.getStPercentage());
            metaResult.setRemarks(result.getStRemarks());
            // The stored sId comes from the result's own regNo, while the lookup below uses the
            // sId parameter, so the two must be equal for the new row to be found.
            metaResult.setsId(result.getRegNo());
            metaResult.setDivision(result.getStdDivGrade());
            metaResult.setResult(result.getStResult());
            metaResult.setRollNO(result.getStdRank());
            metaResult.setStExamFlag(result.getStExamFlg());
            metaResult.setClassName(result.getStClass());
            // A result with no section object is stored with an empty section name rather than
            // null.
            String sectionName = "";
            if (result.getStSection() != null) {
                sectionName = result.getStSection().getCLASSNAME();
            }
            metaResult.setSectionName(sectionName);
            metaResultDao.create(metaResult);
            // The generated id is read back by querying sId, year and terminal and taking the
            // first row. Rows left by an earlier save with the same three values also match, which
            // is why deleteResults should run before saving again.
            MetaResult metaResultRef = null;
            try {
                QueryBuilder<MetaResult, Integer> qbResultId = metaResultDao.queryBuilder();
                qbResultId.where().
                        eq("sId", sId).
                        and().
                        eq("year", result.getExamYear()).
                        and().
                        eq("terminal", result.getStdExam());
                List<MetaResult> metaResults = metaResultDao.query(qbResultId.prepare());
                metaResultRef = metaResults.get(0);

            } catch (SQLException sQLException) {
                sQLException.printStackTrace();
            }
            RuntimeExceptionDao<ResultMarks, Integer> resultMarkDao = databaseHelper.getResultMarkDao();

            // Marks are written only when the parent row was found. Each Mark's subject, grade and
            // total marks go into a ResultMarks row whose rId is the parent id.
            if (metaResultRef != null) {
                for (Mark mark : result.getMarks()) {
                    ResultMarks resultMark = new ResultMarks();
                    resultMark.setrId(metaResultRef.getId());
                    resultMark.setSubject(mark.getSubject());
                    resultMark.setGrade(mark.getStGrade());
                    resultMark.setMarks(mark.getsTOM());
                    resultMarkDao.create(resultMark);
                }
            }
        }
    }

    /**
     * Works the same way as saveResults for a single routine: insert the MetaRoutine, query it
     * back by sId, year and terminal, then insert one RoutineSubjects row per subject pointing at
     * its id.
     */
    public void saveRoutine(Routine routine, String sId) {
        RuntimeExceptionDao<MetaRoutine, Integer> metaRoutineDao = databaseHelper.getMetaRoutineDao();
        MetaRoutine metaRoutine = new MetaRoutine();
        metaRoutine.setYear(routine.getYear());
        metaRoutine.setTerminal(routine.getTerminal());
        metaRoutine.setsId(sId);
        metaRoutineDao.create(metaRoutine);
        MetaRoutine metaRoutineRef = null;
        try {
            QueryBuilder<MetaRoutine, Integer> qbRoutineId = metaRoutineDao.queryBuilder();
            qbRoutineId.where().
                    eq("sId", sId).
                    and().
                    eq("year", routine.getYear()).
                    and().
                    eq("terminal", routine.getTerminal());
            List<MetaRoutine> metaRoutines = metaRoutineDao.query(qbRoutineId.prepare());
            metaRoutineRef = metaRoutines.get(0);
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }

        // Subjects are skipped when the query failed with a SQLException. An empty result list
        // makes get(0) throw before this point.
        if (metaRoutineRef != null) {
            RuntimeExceptionDao<RoutineSubjects, Integer> routineSubjectDao = databaseHelper.getRoutineSubjectDao();
            for (Subject subject : routine.getSubjects()) {
                RoutineSubjects routineSubject = new RoutineSubjects();
                routineSubject.setDate(subject.getnDate());
                routineSubject.setSubject(subject.getSubjectName());
                routineSubject.setRoutineId(metaRoutineRef.getId());
                routineSubject.setTime(subject.getTime());
                routineSubjectDao.create(routineSubject);
            }
        }
    }

    /**
     * Returns the first routine stored for regNo, or null when there is none; the same query runs
     * twice, once to check the size and once to read.
     */
    public MetaRoutine findMetaRoutine(String regNo) {
        if (databaseHelper.getMetaRoutineDao().queryForEq("sId", regNo).size() != 0) {
            return databaseHelper.getMetaRoutineDao().queryForEq("sId", regNo).get(0);
        }
        return null;
    }

    /**
     * routineId is the id of a MetaRoutine, as returned by findMetaRoutine.
     */
    public List<RoutineSubjects> getRoutineSubjects(int routineId) {
        return databaseHelper.getRoutineSubjectDao().queryForEq("routineId", routineId);
    }

    /**
     * For each routine of the student, first deletes its subject rows and then the routines
     * themselves, so no RoutineSubjects row is left pointing at a removed id.
     */
    public void deleteRoutines(String sId) {
        RuntimeExceptionDao<MetaRoutine, Integer> metaRoutineDao = databaseHelper.getMetaRoutineDao();
        RuntimeExceptionDao<RoutineSubjects, Integer> routineSubjectDao = databaseHelper.getRoutineSubjectDao();
        List<MetaRoutine> metaRoutines = metaRoutineDao.queryForEq("sId", sId);
        for (MetaRoutine metaRoutine : metaRoutines) {
            routineSubjectDao.delete(routineSubjectDao.queryForEq("routineId", metaRoutine.getId()));
        }
        metaRoutineDao.delete(metaRoutines);
    }

    /**
     * Returns null rather than an empty list when the student has no results, so callers must
     * check for null.
     */
    public List<MetaResult> getMetaResults(String regNo) {
        if (databaseHelper.getMetaResultDao().queryForEq("sId", regNo).size() != 0) {
            return databaseHelper.getMetaResultDao().queryForEq("sId", regNo);
        }
        return null;
    }

    public List<MetaResult> getAllMetaResults() {
        RuntimeExceptionDao<MetaResult, Integer> metaResultDao = databaseHelper.getMetaResultDao();
        return metaResultDao.queryForAll();
    }

    /**
     * Deletes each result's ResultMarks rows before the MetaResult rows, following the same
     * child-first order as deleteRoutines.
     */
    public void deleteResults(String sId) {
        RuntimeExceptionDao<MetaResult, Integer> metaResultDao = databaseHelper.getMetaResultDao();
        RuntimeExceptionDao<ResultMarks, Integer> resultMarkDao = databaseHelper.getResultMarkDao();
        List<MetaResult> metaResults = metaResultDao.queryForEq("sId", sId);
        for (MetaResult metaResult : metaResults) {
            resultMarkDao.delete(resultMarkDao.queryForEq("rId", metaResult.getId()));
        }
        metaResultDao.delete(metaResults);
    }

    /**
     * Returns one regNo per stored student, in the order queryForAll returns them.
     */
    public List<String> getStudentRegNos() {
        List<String> regNos = new ArrayList<>();
        RuntimeExceptionDao<StudentInfo, Integer> studentDao = databaseHelper.getStudentInfosDao();
        List<StudentInfo> students = studentDao.queryForAll();
        for (StudentInfo st : students) {
            regNos.add(st.getRegNo());
        }
        return regNos;
    }

    /**
     * Reads the class id of the first student with that regNo; throws IndexOutOfBoundsException
     * when none matches.
     */
    public String getStudentClassId(String regNo) {
        StudentInfo st = databaseHelper.getStudentInfosDao().queryForEq("regNo", regNo).get(0);
        return st.getStClassId();
    }

    /**
     * Copies credit, debit, both transaction dates, particular and voucher number from each server
     * item and tags the row with regNo; an empty list writes nothing.
     */
    public void saveFeeLedger(List<FeeLedgerItemFServer> feeLedgerItems, String regNo) {
        RuntimeExceptionDao<FeeLedger, Integer> feeLedgerDao = databaseHelper.getFeeLedgerDao();
        if (feeLedgerItems.size() != 0) {
            List<FeeLedger> feeLedgers = new ArrayList<>();
            for (FeeLedgerItemFServer item : feeLedgerItems) {
                FeeLedger feeLedger = new FeeLedger();
                feeLedger.setCr(item.getCr());
                feeLedger.setDr(item.getDr());
                feeLedger.setTransactionDate(item.getTransactionDate());
                feeLedger.setTransactionEngDate(item.getTransactionEngDate());
                feeLedger.setParticular(item.getParticular());
                feeLedger.setVchrno(item.getVchrno());
                feeLedger.setRegNo(regNo);
                feeLedgers.add(feeLedger);
            }
            feeLedgerDao.create(feeLedgers);
        }
    }

    public List<FeeLedger> getFeeLedger(String studentId) {
        RuntimeExceptionDao<FeeLedger, Integer> feeLedgerDao = databaseHelper.getFeeLedgerDao();
        return feeLedgerDao.queryForEq("regNo", studentId);
    }

    public void deleteFeeLedger(String studentId) {
        RuntimeExceptionDao<FeeLedger, Integer> feeLedgerDao = databaseHelper.getFeeLedgerDao();
        feeLedgerDao.delete(feeLedgerDao.queryForEq("regNo", studentId));
    }

    /**
     * Items are stored as given, with no student tag, and an empty list writes nothing.
     */
    public void savePendingPayments(List<PendingPaymentItem> pendingPaymentItems) {
        RuntimeExceptionDao<PendingPaymentItem, Integer> pendingPaymentItemDao = databaseHelper.getPendingPaymentItemDao();
        if (pendingPaymentItems.size() != 0) {
            pendingPaymentItemDao.create(pendingPaymentItems);
        }
    }

    public List<PendingPaymentItem> getPendingPayments() {
        return databaseHelper.getPendingPaymentItemDao().queryForAll();
    }

    /**
     * Deletes every pending payment row, whichever student it belongs to.
     */
    public void clearPendingPayments() {
        RuntimeExceptionDao<PendingPaymentItem, Integer> pendingPaymentItemDao = databaseHelper.getPendingPaymentItemDao();
        pendingPaymentItemDao.delete(pendingPaymentItemDao.queryForAll());
    }

    /**
     * Same year and month filter as getEvents, applied to holidays. Returns an empty list on
     * SQLException.
     */
    public List<Holiday> getHolidays(int year, int month) {
        RuntimeExceptionDao<Holiday, Integer> holidaysDao = databaseHelper.getHolidaysDao();
        List<Holiday> holidays = new ArrayList<>();
        try {
            QueryBuilder<Holiday, Integer> queryBuilder = holidaysDao.queryBuilder();
            queryBuilder.where().
                    eq("nepYear", year).
                    and().
                    eq("nepMonth", month);
            holidays = holidaysDao.query(queryBuilder.prepare());
        } catch (SQLException sE) {
            sE.printStackTrace();
        }

        return holidays;
    }

    /**
     * Returns the first student with that regNo; throws IndexOutOfBoundsException when there is
     * none.
     */
    public StudentInfo getStudentInfo(String regNo) {
        RuntimeExceptionDao<StudentInfo, Integer> studentDao = databaseHelper.getStudentInfosDao();
        List<StudentInfo> students = studentDao.queryForEq("regNo", regNo);
        return students.get(0);
    }

    /**
     * queryForId gives null when no MetaResult has that id.
     */
    public MetaResult getMetaResult(int id) {
        RuntimeExceptionDao<MetaResult, Integer> metaResultDao = databaseHelper.getMetaResultDao();
        return metaResultDao.queryForId(id);
    }

    public List<ResultMarks> getResultMarks(int resultId) {
        RuntimeExceptionDao<ResultMarks, Integer> resultMarksDao = databaseHelper.getResultMarkDao();
        return resultMarksDao.queryForEq("rId", resultId);
    }

    /**
     * Empties both the holiday and event tables, so a following saveHolidays and saveEvents
     * replaces the calendar instead of adding to it.
     */
    public void clearHolidaysAndEvents() {
        RuntimeExceptionDao<Holiday, Integer> holidayDao = databaseHelper.getHolidaysDao();
        holidayDao.delete(holidayDao.queryForAll());
        RuntimeExceptionDao<Event, Integer> eventDao = databaseHelper.getEventsDao();
        eventDao.delete(eventDao.queryForAll());
    }

    /**
     * Inserts each notice, then reads back the row with the highest id as the one just created. It
     * returns the ids of these rows that are not listed in allNotices, joined as "id::". For
     * example, with allNotices "3::5::" and a new row with id 6, "::3::5::" has no "::6::", so
     * "6::" is returned.
     */
    public String collectNewNoticeIds(List<NoticeItem> items, String allNotices) {
        String newIds = "";
        RuntimeExceptionDao<NoticeItem, Integer> noticeDao = databaseHelper.getNoticeItemsDao();
        for (NoticeItem item : items) {
            noticeDao.create(item);
            try {
                NoticeItem noticeItem;
                // newest notice: ordered by id descending, limited to one row
                QueryBuilder<NoticeItem, Integer> qbNewestNotice = noticeDao.queryBuilder();
                List<NoticeItem> results = qbNewestNotice.orderBy("id", false).limit(1L).query();
                noticeItem = results.get(0);
                // Whole ids are matched, so id 7 is not known when allNotices holds only "17::".
                if (!("::" + allNotices).contains("::" + noticeItem.getId() + "::")) {
                    newIds += noticeItem.getId() + "::";
                }
            } catch (SQLException sE) {
                sE.printStackTrace();
            }
        }
        return newIds;
    }

    /**
     * Collects the ids of stored notices that are missing from allNotices, then deletes every
     * stored notice, listed or not. Stored ids 4 and 5 with allNotices "5::" return "4::" and
     * leave the table empty; an empty table returns "" and deletes nothing.
     */
    public String deleteStaleNotices(String allNotices) {
        RuntimeExceptionDao<NoticeItem, Integer> noticeDao = databaseHelper.getNoticeItemsDao();
        List<NoticeItem> noticeItems = noticeDao.queryForAll();
        String expiredNoticeString = "";
        if (noticeItems != null && noticeItems.size() > 0) {
            for (NoticeItem item : noticeItems) {
                if (!("::" + allNotices).contains("::" + item.getId() + "::")) {
                    expiredNoticeString += item.getId() + "::";
                }
            }
            noticeDao.delete(noticeItems);
        }
        return expiredNoticeString;
    }

    public List<NoticeItem> getNoticeItems() {
        RuntimeExceptionDao<NoticeItem, Integer> noticeDao = databaseHelper.getNoticeItemsDao();
        return noticeDao.queryForAll();
    }
}
