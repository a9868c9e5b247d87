/*
 * Checks the local database from two sides: opening it through DatabaseHelper must create every
 * table in TABLES, and DatabaseConfigUtil must regenerate a config file that matches the one kept
 * under res/raw in every line except its generation line.
 */
package com.obnonia.shikshya.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * These are the table names exactly as they are passed to delete. The schema check lowercases
     * both sides, so a table created with different letter case still passes.
     */
    private static final List<String> TABLES = Arrays.asList("SchoolInfo", "ContactsItem",
            "MessageSentItem", "StudentInfo", "MetaResult", "ResultMarks", "MetaRoutine",
            "RoutineSubjects", "Event", "Holiday", "FeeLedger", "NoticeItem", "AttendanceInfo",
            "HomeworkInfo", "PendingPaymentItem");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensTheDatabaseWithEveryTableThatLogoutDeletesBySimpleName() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> tables = new ArrayList<>();
        // sqlite_master also lists tables that SQLite or Android add on their own. The check
        // therefore only asks that each expected name is present, not that the two lists match.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0).toLowerCase());
        }
        cursor.close();
        for (String table : TABLES) {
            assertTrue(table, tables.contains(table.toLowerCase()));
            // the logout routines wipe each table this way
            db.delete(table, null, null);
        }
        helper.close();
    }

    @Test
    public void configUtilWritesTheFileThatTheHelperReads() throws Exception {
        String projectRoot = System.getProperty("user.dir");
        // The generator runs with user.dir pointing at the temporary root, so it writes here and
        // not into the project. The fresh folder has no such directory yet, so mkdirs must
        // succeed.
        File raw = new File(folder.getRoot(), "src/main/res/raw");
        assertTrue(raw.mkdirs());
        System.setProperty("user.dir", folder.getRoot().getPath());
        try {
            DatabaseConfigUtil.main(new String[0]);
        } finally {
            // user.dir is restored in finally so that a failing generator does not leave later
            // tests resolving paths against the temporary folder.
            System.setProperty("user.dir", projectRoot);
        }
        assertEquals(withoutDate(Paths.get(projectRoot, "src/main/res/raw/ormlite_config.txt").toFile()),
                withoutDate(new File(raw, "ormlite_config.txt")));
    }

    private static List<String> withoutDate(File file) throws Exception {
        // The lines are copied into an ArrayList so removeIf has a list it may change. The line
        // starting with "# generated on" differs between runs, so both files are compared without
        // it.
        List<String> lines = new ArrayList<>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
        lines.removeIf(line -> line.startsWith("# generated on"));
        return lines;
    }
}
