/*
 * Checks which screen a start reaches. With nothing stored, the launcher stays on the language
 * screen. With a student row in the database and login preferences set, it goes through to home
 * and shows the stored school name. Both tests go through AppStart.launch, which resets the helper
 * and click guard first.
 */
package com.obnonia.shikshya;

import android.app.Activity;

import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.ui.LanguageSelection.LanguageSelectionActivity;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheLanguageScreen() {
        Activity activity = AppStart.launch();
        assertEquals(LanguageSelectionActivity.class, activity.getClass());
        assertTrue(AppStart.visibleTexts(activity).contains("English"));
    }

    @Test
    public void startWithAStoredLoginOpensHome() {
        StudentInfo student = new StudentInfo();
        student.setRegNo("R1");
        student.setStName("Asha");
        student.setStClass("Five");
        student.setStClassId("C5");
        student.setStSectionId("S1");
        // The row is written through the same DatabaseHelper class the app uses. Its regNo R1
        // matches the REGNO and current_student values below.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getStudentInfosDao().create(student);
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.putString("language", "en");
        prefs.putString("token", "t1");
        prefs.putString("REGNO", "R1");
        prefs.putString("STNAME", "Asha");
        prefs.putString("school_name", "Hill School");
        prefs.putString("current_student", "R1");
        // Every preference is written before launch; apply already shows each one to later reads.
        prefs.putBoolean("logged_in", true);

        Activity activity = AppStart.launch();

        assertEquals(HomeActivity.class, activity.getClass());
        // The school name shown comes from the school_name preference.
        assertTrue(AppStart.visibleTexts(activity).contains("Hill School"));
    }
}
