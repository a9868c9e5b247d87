/*
 * Robolectric tests of the first start (language choice, school list and login) and of a later
 * start that goes straight home. AppStart.launch starts the app's entry activity, and each
 * following screen is taken from the one before it with next. StandIn.logIn runs the whole path
 * and returns home. The tests then read preferences and the student, contact and notice tables to
 * confirm what login saved.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obnonia.shikshya.AppStart;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.ui.NewUserManagementSystem.LoginActivity.LoginActivity;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import schoolserver.SchoolServer;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void logInFromAFirstStartOpensHomeAndALaterStartGoesStraightThere() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);

        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("en", prefs.getString("language", ""));
        assertEquals(StandIn.SCHOOL, prefs.getString("school_id", ""));
        assertEquals("1001", prefs.getString("REGNO", ""));
        assertTrue(prefs.getBoolean("logged_in", false));
        SchoolDataAccess stored = new SchoolDataAccess(new DatabaseHelper(home));
        assertEquals(2, stored.getStudents().size());
        assertFalse(stored.getContacts().isEmpty());
        assertFalse(new AcademicDataAccess(new DatabaseHelper(home)).getNoticeItems().isEmpty());
        waitFor("school name", () -> AppStart.visibleTexts(home).contains("Sunrise Secondary School"));
        // Once logged in, a second launch lands directly on HomeActivity.
        assertEquals(HomeActivity.class, AppStart.launch().getClass());
    }

    @Test
    public void nepaliIsStoredAndBecomesTheLocale() {
        Activity language = AppStart.launch();
        click(language, R.id.cvNepali);
        click(language, R.id.btConfirm);

        assertEquals("ne", prefs.getString("language", ""));
        assertTrue(prefs.getBoolean("old_language_is_nepali", false));
        // Choosing Nepali changes the JVM default locale. It is set back to English so that later
        // tests in the same process are unaffected.
        assertEquals("ne", Locale.getDefault().getLanguage());
        Locale.setDefault(Locale.ENGLISH);
    }

    @Test
    public void theSchoolListIsSearchedAndClearedAndRetriedAfterAnError() {
        // The greedy ".*:" removes everything up to the last colon, so a URL ending in :8080 gives
        // 8080. The server is restarted on that same port so the app's address still reaches it.
        int port = Integer.parseInt(standIn.server.url().replaceAll(".*:", ""));
        // With the server stopped, the school list request fails and the NetworkError dialog
        // appears.
        standIn.server.stop();
        Activity language = AppStart.launch();
        click(language, R.id.btConfirm);
        FragmentActivity schools = next(language);
        waitFor("error dialog", () -> schools.getSupportFragmentManager().findFragmentByTag("NetworkError") instanceof NetworkErrorDFragment);

        standIn.server = SchoolServer.start(port);
        NetworkErrorDFragment dialog = (NetworkErrorDFragment) schools.getSupportFragmentManager().findFragmentByTag("NetworkError");
        dialog.getView().findViewById(R.id.btRetry).performClick();
        RecyclerView list = schools.findViewById(R.id.rvSchools);
        waitFor("schools", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        ((EditText) schools.findViewById(R.id.etSearch)).setText("himal");
        assertEquals(1, list.getAdapter().getItemCount());
        click(schools, R.id.ivClear);
        assertEquals("", ((EditText) schools.findViewById(R.id.etSearch)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aWrongPasswordShowsTheServersAnswerAndTheSliderShowsTheSchoolsItems() {
        Activity language = AppStart.launch();
        click(language, R.id.btConfirm);
        Activity schools = next(language);
        // Tapping the first school opens login, whose ViewPager2 slider shows that school's two
        // items.
        StandIn.clickRow(schools, R.id.rvSchools, 0);
        LoginActivity login = next(schools);
        RecyclerView.Adapter<?>[] slider = new RecyclerView.Adapter<?>[1];
        // The array carries the adapter out of the lambda once it has been set.
        waitFor("slider", () -> (slider[0] = ((androidx.viewpager2.widget.ViewPager2) login.findViewById(R.id.pv2Slider)).getAdapter()) != null);
        assertEquals(2, slider[0].getItemCount());
        assertTrue(AppStart.visibleTexts(login).contains("Sunrise Secondary School"));

        StandIn.type(login, R.id.etPhoneNumber, StandIn.PHONE);
        StandIn.type(login, R.id.etPassword, "wrong");
        click(login, R.id.btLogin);

        // The toast shows the server's own message. logged_in stays false and no activity is
        // started.
        waitFor("answer", () -> "Invalid phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(prefs.getBoolean("logged_in", false));
        assertTrue(shadowOf(login).peekNextStartedActivity() == null);
    }
}
