/*
 * Opens the app's SQLite database through OrmLite, builds its tables, hands out one cached DAO per
 * entity, and migrates older schemas. The constructor passes DATABASE_VERSION and the generated
 * raw config, so the open helper calls onCreate when the database is first created and onUpgrade
 * when the stored version is lower. Each getter creates its RuntimeExceptionDao on first use and
 * keeps it in a field, and onUpgrade itself uses getStudentInfosDao to read students before it
 * changes tables. clearDb deletes rows but keeps the tables, while onUpgrade drops and recreates
 * chosen tables, resets download flags in AppPreferences, and then calls onCreate.
 */
package com.obnonia.shikshya.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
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
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "shikshya_software.db";
    /**
     * Raising this number makes onUpgrade run with the version stored on the device. For example,
     * a database at version 10 runs only the oldVersion<12 and oldVersion<11 blocks.
     */
    private static final int DATABASE_VERSION = 12;
    /**
     * Kept so onUpgrade can reach AppPreferences, which needs a Context.
     */
    private Context appContext;


    /**
     * Each DAO field stays null until its getter first runs, and the getter then reuses it.
     */
    private RuntimeExceptionDao<SchoolInfo, Integer> schoolInfoDao=null;
    private RuntimeExceptionDao<ContactsItem, Integer> contactsItemsDao=null;
    private RuntimeExceptionDao<MessageSentItem, Integer> messageSentItemsDao=null;
    private RuntimeExceptionDao<StudentInfo, Integer> studentInfosDao=null;
    private RuntimeExceptionDao<MetaResult, Integer> metaResultDao=null;
    private RuntimeExceptionDao<ResultMarks, Integer> resultMarkDao=null;
    private RuntimeExceptionDao<MetaRoutine, Integer> metaRoutineDao=null;
    private RuntimeExceptionDao<RoutineSubjects, Integer> routineSubjectDao=null;
    private RuntimeExceptionDao<Event, Integer> eventsDao=null;
    private RuntimeExceptionDao<Holiday, Integer> holidaysDao=null;
    private RuntimeExceptionDao<FeeLedger, Integer> feeLedgerDao=null;
    private RuntimeExceptionDao<NoticeItem, Integer> noticeItemsDao=null;
    private RuntimeExceptionDao<AttendanceInfo, Integer> attendanceInfoDao=null;
    private RuntimeExceptionDao<HomeworkInfo, Integer> homeworkInfoDao=null;
    private RuntimeExceptionDao<PendingPaymentItem, Integer> pendingPaymentItemDao=null;


    public DatabaseHelper(Context context) {
        // The null argument selects the default cursor factory. R.raw.ormlite_config is the file
        // written by DatabaseConfigUtil, so it must be regenerated after entity changes.
        super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
        this.appContext = context;
    }

    /**
     * Empties each table without dropping it. All the calls share one try, so the first
     * SQLException skips every later table and is only printed; the caller gets no error.
     */
    public void clearDb(){
        try {
            TableUtils.clearTable(connectionSource, SchoolInfo.class);
            TableUtils.clearTable(connectionSource, ContactsItem.class);
            TableUtils.clearTable(connectionSource, MessageSentItem.class);
            TableUtils.clearTable(connectionSource, StudentInfo.class);
            TableUtils.clearTable(connectionSource, MetaResult.class);
            TableUtils.clearTable(connectionSource, ResultMarks.class);
            TableUtils.clearTable(connectionSource, MetaRoutine.class);
            TableUtils.clearTable(connectionSource, RoutineSubjects.class);
            TableUtils.clearTable(connectionSource, Event.class);
            TableUtils.clearTable(connectionSource, Holiday.class);
            TableUtils.clearTable(connectionSource, FeeLedger.class);
            TableUtils.clearTable(connectionSource, NoticeItem.class);
            TableUtils.clearTable(connectionSource, AttendanceInfo.class);
            TableUtils.clearTable(connectionSource, HomeworkInfo.class);
            TableUtils.clearTable(connectionSource, PendingPaymentItem.class);
            TableUtils.clearTable(connectionSource, EventSlider.class);
            TableUtils.clearTable(connectionSource, PendingPaymentItem.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Lazy getter: the first call asks OrmLite for the DAO and stores it, and later calls return
     * that same instance. Its methods throw RuntimeException in place of SQLException.
     */
    public RuntimeExceptionDao<AttendanceInfo, Integer> getAttendanceInfoDao() {
        if (null == attendanceInfoDao) {
            attendanceInfoDao = getRuntimeExceptionDao(AttendanceInfo.class);
        }
        return attendanceInfoDao;
    }
    public RuntimeExceptionDao<ContactsItem, Integer> getContactsItemsDao() {
        if (null == contactsItemsDao) {
            contactsItemsDao = getRuntimeExceptionDao(ContactsItem.class);
        }
        return contactsItemsDao;
    }
    public RuntimeExceptionDao<Event, Integer> getEventsDao() {
        if (null == eventsDao) {
            eventsDao = getRuntimeExceptionDao(Event.class);
        }
        return eventsDao;
    }
    public RuntimeExceptionDao<FeeLedger, Integer> getFeeLedgerDao() {
        if (null == feeLedgerDao) {
            feeLedgerDao = getRuntimeExceptionDao(FeeLedger.class);
        }
        return feeLedgerDao;
    }
    public RuntimeExceptionDao<Holiday, Integer> getHolidaysDao() {
        if (null == holidaysDao) {
            holidaysDao = getRuntimeExceptionDao(Holiday.class);
        }
        return holidaysDao;
    }
    public RuntimeExceptionDao<HomeworkInfo, Integer> getHomeworkInfoDao() {
        if (null == homeworkInfoDao) {
            homeworkInfoDao = getRuntimeExceptionDao(HomeworkInfo.class);
        }
        return homeworkInfoDao;
    }
    public RuntimeExceptionDao<MessageSentItem, Integer> getMessageSentItemsDao() {
        if (null== messageSentItemsDao) {
            messageSentItemsDao = getRuntimeExceptionDao(MessageSentItem.class);
        }
        return messageSentItemsDao;
    }
    public RuntimeExceptionDao<MetaResult, Integer> getMetaResultDao() {
        if (null== metaResultDao) {
            metaResultDao = getRuntimeExceptionDao(MetaResult.class);
        }
        return metaResultDao;
    }
    public RuntimeExceptionDao<MetaRoutine, Integer> getMetaRoutineDao() {
        if (null== metaRoutineDao) {
            metaRoutineDao = getRuntimeExceptionDao(MetaRoutine.class);
        }
        return metaRoutineDao;
    }
    public RuntimeExceptionDao<NoticeItem, Integer> getNoticeItemsDao() {
        if (null== noticeItemsDao) {
            noticeItemsDao = getRuntimeExceptionDao(NoticeItem.class);
        }
        return noticeItemsDao;
    }
    public RuntimeExceptionDao<PendingPaymentItem, Integer> getPendingPaymentItemDao() {
        if (null== pendingPaymentItemDao) {
            pendingPaymentItemDao = getRuntimeExceptionDao(PendingPaymentItem.class);
        }
        return pendingPaymentItemDao;
    }
    public RuntimeExceptionDao<ResultMarks, Integer> getResultMarkDao() {
        if (null== resultMarkDao) {
            resultMarkDao = getRuntimeExceptionDao(ResultMarks.class);
        }
        return resultMarkDao;
    }
    public RuntimeExceptionDao<RoutineSubjects, Integer> getRoutineSubjectDao() {
        if (null== routineSubjectDao) {
            routineSubjectDao = getRuntimeExceptionDao(RoutineSubjects.class);
        }
        return routineSubjectDao;
    }
    public RuntimeExceptionDao<SchoolInfo, Integer> getSchoolInfoDao() {
        if (null== schoolInfoDao) {
            schoolInfoDao = getRuntimeExceptionDao(SchoolInfo.class);
        }
        return schoolInfoDao;
    }
    /**
     * Besides callers elsewhere, onUpgrade uses this getter to list students before resetting
     * their exam flags.
     */
    public RuntimeExceptionDao<StudentInfo, Integer> getStudentInfosDao() {
        if (null== studentInfosDao) {
            studentInfosDao = getRuntimeExceptionDao(StudentInfo.class);
        }
        return studentInfosDao;
    }


    /**
     * Creates the tables in the listed order inside one try, so a failure on one table skips the
     * tables after it and is only printed. onUpgrade also calls this method after its migration
     * blocks.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {

            TableUtils.createTable(connectionSource, SchoolInfo.class);
            TableUtils.createTable(connectionSource, ContactsItem.class);
            TableUtils.createTable(connectionSource, MessageSentItem.class);
            TableUtils.createTable(connectionSource, StudentInfo.class);
            TableUtils.createTable(connectionSource, MetaResult.class);
            TableUtils.createTable(connectionSource, ResultMarks.class);
            TableUtils.createTable(connectionSource, MetaRoutine.class);
            TableUtils.createTable(connectionSource, RoutineSubjects.class);
            TableUtils.createTable(connectionSource, Event.class);
            TableUtils.createTable(connectionSource, Holiday.class);
            TableUtils.createTable(connectionSource, FeeLedger.class);
            TableUtils.createTable(connectionSource, NoticeItem.class);
            TableUtils.createTable(connectionSource, AttendanceInfo.class);
            TableUtils.createTable(connectionSource, HomeworkInfo.class);
            TableUtils.createTable(connectionSource, PendingPaymentItem.class);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The blocks are separate if statements checked in order, not an else chain, so an old
     * database runs every block whose test holds. For example, oldVersion 4 runs all five:
     * MetaRoutine is recreated, HomeworkInfo is recreated, MetaResult is recreated,
     * PendingPaymentItem is created, and then NoticeItem and HomeworkInfo are dropped and created
     * again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database,
                          ConnectionSource connectionSource,
                          int oldVersion,
                          int newVersion) {
        // Drops and recreates the tables whose schema changed, and marks their data for re-download
        if(oldVersion<12){
            // The StudentInfo query runs against the old schema before any table here is changed.
            // If it throws, the MetaRoutine drop and create are skipped along with it.
            try {
                // The flags (per stored student, as ExamActivity reads them) are cleared before the
                // two calls, so they stay false even if they throw.
                for (StudentInfo student : getStudentInfosDao().queryForAll()) {
                    // Each key joins the prefix with the registration number; regNo "1001" gives
                    // "exam_info_upto_date1001".
                    AppPreferences.getInstance(appContext).put("exam_info_upto_date" + student.getRegNo(), false);
                }

                // With ignoreErrors set to false, a failed drop throws and the createTable after
                // it does not run.
                TableUtils.dropTable(connectionSource, MetaRoutine.class,false);
                TableUtils.createTable(connectionSource, MetaRoutine.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if(oldVersion<11){
            // This flag is set before the try, so it is reset even when the drop or create below
            // fails.
            AppPreferences.getInstance(appContext).put("homework_downloaded", false);
            try {
                TableUtils.dropTable(connectionSource, HomeworkInfo.class,false);
                TableUtils.createTable(connectionSource, HomeworkInfo.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        if(oldVersion<9){
            try {
                TableUtils.dropTable(connectionSource, MetaResult.class,false);
                TableUtils.createTable(connectionSource,MetaResult.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Exact match: only a database stored at version 4 takes this branch. It creates the table
        // without dropping it first.
        if(oldVersion==4){
            try {
                TableUtils.createTable(connectionSource, PendingPaymentItem.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Same as oldVersion<8. Here the flags are set after the drops inside the try, so a
        // failing drop or create leaves both flags unchanged.
        if(oldVersion<=7){
            try {
                AppPreferences pref = AppPreferences.getInstance(appContext);
                TableUtils.dropTable(connectionSource, NoticeItem.class,false);
                TableUtils.dropTable(connectionSource,HomeworkInfo.class,false);
                TableUtils.createTable(connectionSource,HomeworkInfo.class);
                TableUtils.createTable(connectionSource,NoticeItem.class);

                pref.put("homework_downloaded", false);
                pref.put("notice_downloaded", false);


            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Runs after every migration block, whatever oldVersion was.
        onCreate(database,connectionSource);
    }
}
