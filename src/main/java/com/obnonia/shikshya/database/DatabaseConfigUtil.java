/*
 * Builds the OrmLite table configuration file for the model classes, and is run as a standalone
 * Java program. main deletes any existing src/main/res/raw/ormlite_config.txt and has
 * OrmLiteConfigUtil.writeConfigFile write one table config for each class in the classes array
 * into it. DatabaseHelper loads that file as R.raw.ormlite_config when it opens the database.
 */
package com.obnonia.shikshya.database;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;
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

import java.io.File;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

    /**
     * Only the classes listed here get a table config in the generated file, so a new or changed
     * entity must be added here and the program run again.
     */
    private static final Class<?>[] classes = new Class[]{
            SchoolInfo.class,
            ContactsItem.class,
            MessageSentItem.class,
            StudentInfo.class,
            MetaRoutine.class,
            RoutineSubjects.class,
            MetaResult.class,
            ResultMarks.class,
            Event.class,
            Holiday.class,
            FeeLedger.class,
            NoticeItem.class,
            AttendanceInfo.class,
            HomeworkInfo.class,
            PendingPaymentItem.class,
    };

    public static void main(String[] args) throws Exception {
        // The path is resolved against the working directory: run it from the project root.
        String pathName = System.getProperty("user.dir") + "/src/main/res/raw/ormlite_config.txt";
        // An existing file is deleted first so the write starts from an empty file, and a fresh
        // File object is made for the same path.
        File file = new File(pathName);
        if (file.exists()) {
            file.delete();
            file = new File(pathName);
        }
        // Throws if any listed class cannot be described; main declares Exception, so the error
        // ends the program.
        writeConfigFile(file, classes);
    }
}
