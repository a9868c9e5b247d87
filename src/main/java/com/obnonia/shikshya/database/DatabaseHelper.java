package com.obnonia.shikshya.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.b.a.a.a.c_2;
import com.b.a.b.m;
import com.b.a.i.f;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.model.SchoolInfo;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.account.FeeLedger;
import com.obnonia.shikshya.model.account.PendingPaymentItem;
import com.obnonia.shikshya.model.attendance.AttendanceInfo;
import com.obnonia.shikshya.model.complain.MessageSentItem;
import com.obnonia.shikshya.model.eventHolidays.Event;
import com.obnonia.shikshya.model.eventHolidays.Holiday;
import com.obnonia.shikshya.model.exam.MetaResult;
import com.obnonia.shikshya.model.exam.MetaRoutine;
import com.obnonia.shikshya.model.exam.ResultMarks;
import com.obnonia.shikshya.model.exam.RoutineSubjects;
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.model.itemModels.ContactsItem;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.model.slider.EventSlider;
import com.obnonia.shikshya.utility.preference.AppPreferences;

import java.sql.SQLException;

/**
 * Each getter fills its cached field on first call and returns that same object on every later
 * call.
 */
public class DatabaseHelper extends c_2 {

    private static final String DATABASE_NAME = "shikshya_software.db";
    /**
     * Raising this makes onUpgrade run on existing installs. Its highest check, oldVersion<12,
     * matches the current value of 12.
     */
    private static final int DATABASE_VERSION = 12;
    private Context appContext;


    private m<SchoolInfo, Integer> schoolInfoDao=null;
    private m<ContactsItem, Integer> contactsItemsDao=null;
    private m<MessageSentItem, Integer> messageSentItemsDao=null;
    private m<StudentInfo, Integer> studentInfosDao=null;
    private m<MetaResult, Integer> metaResultDao=null;
    private m<ResultMarks, Integer> resultMarkDao=null;
    private m<MetaRoutine, Integer> metaRoutineDao=null;
    private m<RoutineSubjects, Integer> routineSubjectDao=null;
    private m<Event, Integer> eventsDao=null;
    private m<Holiday, Integer> holidaysDao=null;
    private m<FeeLedger, Integer> feeLedgerItemFServerDao=null;
    private m<NoticeItem, Integer> noticeItemsDao=null;
    private m<AttendanceInfo, Integer> attendanceInfoDao=null;
    private m<HomeworkInfo, Integer> homeworkInfoDao=null;
    private m<PendingPaymentItem, Integer> pendingPaymentItemDao=null;


    public DatabaseHelper(Context context) {
        // R.raw.ormlite_config is the file that DatabaseConfigUtil.main writes.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
        this.appContext = context;
    }

    /**
     * One catch covers the whole block, so an SQLException on one class skips every class listed
     * after it and is only printed.
     */
    public void clearDb(){
        try {
            f.b(connectionSource, SchoolInfo.class);
            f.b(connectionSource, ContactsItem.class);
            f.b(connectionSource, MessageSentItem.class);
            f.b(connectionSource, StudentInfo.class);
            f.b(connectionSource, MetaResult.class);
            f.b(connectionSource, ResultMarks.class);
            f.b(connectionSource, MetaRoutine.class);
            f.b(connectionSource, RoutineSubjects.class);
            f.b(connectionSource, Event.class);
            f.b(connectionSource, Holiday.class);
            f.b(connectionSource, FeeLedger.class);
            f.b(connectionSource, NoticeItem.class);
            f.b(connectionSource, AttendanceInfo.class);
            f.b(connectionSource, HomeworkInfo.class);
            f.b(connectionSource, PendingPaymentItem.class);
            f.b(connectionSource, EventSlider.class);
            f.b(connectionSource, PendingPaymentItem.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public m<AttendanceInfo, Integer> getAttendanceInfoDao() {
        if (null == attendanceInfoDao) {
            attendanceInfoDao = getRuntimeExceptionDao(AttendanceInfo.class);
        }
        return attendanceInfoDao;
    }
    public m<ContactsItem, Integer> getContactsInfo() {
        if (null == contactsItemsDao) {
            contactsItemsDao = getRuntimeExceptionDao(ContactsItem.class);
        }
        return contactsItemsDao;
    }
    public m<Event, Integer> getEventsDao() {
        if (null == eventsDao) {
            eventsDao = getRuntimeExceptionDao(Event.class);
        }
        return eventsDao;
    }
    public m<FeeLedger, Integer> getFeeLedgerItemFServerDao() {
        if (null == feeLedgerItemFServerDao) {
            feeLedgerItemFServerDao = getRuntimeExceptionDao(FeeLedger.class);
        }
        return feeLedgerItemFServerDao;
    }
    public m<Holiday, Integer> getHolidaysDao() {
        if (null == holidaysDao) {
            holidaysDao = getRuntimeExceptionDao(Holiday.class);
        }
        return holidaysDao;
    }
    public m<HomeworkInfo, Integer> getHomeworkInfoDao() {
        if (null == homeworkInfoDao) {
            homeworkInfoDao = getRuntimeExceptionDao(HomeworkInfo.class);
        }
        return homeworkInfoDao;
    }
    public m<MessageSentItem, Integer> getMessageSentItemsDao() {
        if (null== messageSentItemsDao) {
            messageSentItemsDao = getRuntimeExceptionDao(MessageSentItem.class);
        }
        return messageSentItemsDao;
    }
    public m<MetaResult, Integer> getMetaResultDao() {
        if (null== metaResultDao) {
            metaResultDao = getRuntimeExceptionDao(MetaResult.class);
        }
        return metaResultDao;
    }
    public m<MetaRoutine, Integer> getMetaRoutineDao() {
        if (null== metaRoutineDao) {
            metaRoutineDao = getRuntimeExceptionDao(MetaRoutine.class);
        }
        return metaRoutineDao;
    }
    public m<NoticeItem, Integer> getNoticeItemsDao() {
        if (null== noticeItemsDao) {
            noticeItemsDao = getRuntimeExceptionDao(NoticeItem.class);
        }
        return noticeItemsDao;
    }
    public m<PendingPaymentItem, Integer> getPendingPaymentItemDao() {
        if (null== pendingPaymentItemDao) {
            pendingPaymentItemDao = getRuntimeExceptionDao(PendingPaymentItem.class);
        }
        return pendingPaymentItemDao;
    }
    public m<ResultMarks, Integer> getResultMarkDao() {
        if (null== resultMarkDao) {
            resultMarkDao = getRuntimeExceptionDao(ResultMarks.class);
        }
        return resultMarkDao;
    }
    public m<RoutineSubjects, Integer> getRoutineSubjectDao() {
        if (null== routineSubjectDao) {
            routineSubjectDao = getRuntimeExceptionDao(RoutineSubjects.class);
        }
        return routineSubjectDao;
    }
    public m<SchoolInfo, Integer> getSchoolInfoDao() {
        if (null== schoolInfoDao) {
            schoolInfoDao = getRuntimeExceptionDao(SchoolInfo.class);
        }
        return schoolInfoDao;
    }
    public m<StudentInfo, Integer> getStudentInfosDao() {
        if (null== studentInfosDao) {
            studentInfosDao = getRuntimeExceptionDao(StudentInfo.class);
        }
        return studentInfosDao;
    }


    /**
     * An SQLException here stops the remaining classes and is printed, not rethrown. onUpgrade
     * also calls this at its end.
     */
    @Override
    public void onCreate(SQLiteDatabase database, com.b.a.h.c_2 connectionSource) {
        try {

            f.a(connectionSource, SchoolInfo.class);
            f.a(connectionSource, ContactsItem.class);
            f.a(connectionSource, MessageSentItem.class);
            f.a(connectionSource, StudentInfo.class);
            f.a(connectionSource, MetaResult.class);
            f.a(connectionSource, ResultMarks.class);
            f.a(connectionSource, MetaRoutine.class);
            f.a(connectionSource, RoutineSubjects.class);
            f.a(connectionSource, Event.class);
            f.a(connectionSource, Holiday.class);
            f.a(connectionSource, FeeLedger.class);
            f.a(connectionSource, NoticeItem.class);
            f.a(connectionSource, AttendanceInfo.class);
            f.a(connectionSource, HomeworkInfo.class);
            f.a(connectionSource, PendingPaymentItem.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database,
                          com.b.a.h.c_2 connectionSource,
                          int oldVersion,
                          int newVersion) {
        // Drops and recreates the tables whose schema changed, and marks their data for re-download
        if(oldVersion<12){
            try {
                // The flag is cleared before the two calls, so it stays false even if they throw.
                AppPreferences.getInstance(appContext).put("exam_info_upto_date", false);

                f.a(connectionSource, MetaRoutine.class,false);
                f.a(connectionSource, MetaRoutine.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if(oldVersion<11){
            // This is set outside the try, so the flag is cleared even when the calls below fail.
            AppPreferences.getInstance(appContext).put("homework_downloaded", false);
            try {
                f.a(connectionSource, HomeworkInfo.class,false);
                f.a(connectionSource, HomeworkInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if(oldVersion<9){
            try {
                f.a(connectionSource, MetaResult.class,false);
                f.a(connectionSource,MetaResult.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // This runs only when oldVersion is exactly 4, not for older installs.
        if(oldVersion==4){
            try {
                f.a(connectionSource, PendingPaymentItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Any install at 7 or below has already met oldVersion<11, so HomeworkInfo goes through
        // its pair of calls a second time here.
        if(oldVersion<=7){
            try {
                AppPreferences pref = AppPreferences.getInstance(appContext);
                f.a(connectionSource, NoticeItem.class,false);
                f.a(connectionSource,HomeworkInfo.class,false);
                f.a(connectionSource,HomeworkInfo.class);
                f.a(connectionSource,NoticeItem.class);

                // Both flags are cleared only after all four calls return; an SQLException skips
                // them.
                pref.put("homework_downloaded", false);
                pref.put("notice_downloaded", false);


            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // This runs on every upgrade, after all the blocks, whatever oldVersion was.
        onCreate(database,connectionSource);
    }
}
