/*
 * Checks the attendance screen against the StandIn server. The month is downloaded and stored for
 * student 1001, the arrows page by month, and pulling down or a push reloads. A per-student
 * preference flag decides whether opening the screen downloads or reads the stored rows. A
 * download shows a fragment tagged Attendance, so fetching() tells the two paths apart. The tests
 * switch between offline and the shikshya.server property to make downloads fail or succeed.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;
import com.obnonia.shikshya.ui.homeActivity.addentanceActivity.AttendanceActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.collect;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.offline;
import static com.obnonia.shikshya.StandIn.text;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * These are the preferences the app writes. The tests read the per-student
     * attendance_up_to_date flag and logged_in, and write the token.
     */
    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void theMonthIsDownloadedStoredAndShownAndTheArrowsMoveByMonth() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        AttendanceActivity screen = open(home);
        waitFor("attendance", () -> ((RecyclerView) screen.findViewById(R.id.rvStatements)).getAdapter() != null);
        // The rows must be in the database, not only on the screen.
        assertFalse(new AcademicDataAccess(new DatabaseHelper(screen)).getAttendance("1001").isEmpty());
        // absent on the stand-in's seed offsets (data.json), present on the other school days
        List<LocalDate> absent = Arrays.asList(LocalDate.now().minusDays(3), LocalDate.now().minusDays(17), LocalDate.now().minusDays(40));

        int absentShown = 0;
        // Walks the current month and the two before it. rows() gives three texts per row, so i +
        // 1 is the day of month and i + 2 the status. That day, placed in the month on screen, is
        // matched against the absent dates.
        for (int back = 0; back <= 2; back++) {
            LocalDate month = LocalDate.now().minusMonths(back);
            assertEquals(month.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + " - " + month.getYear(), text(screen, R.id.tvDate));
            // The right arrow is hidden only on the current month.
            assertEquals(back == 0 ? View.GONE : View.VISIBLE, screen.findViewById(R.id.btRight).getVisibility());
            List<String> rows = rows(screen);
            for (int i = 0; i < rows.size(); i += 3) {
                boolean isAbsent = absent.contains(month.withDayOfMonth(Integer.parseInt(rows.get(i + 1))));
                assertEquals(isAbsent ? "Absent" : "Present", rows.get(i + 2));
                absentShown += isAbsent ? 1 : 0;
            }
            // The oldest month may have no rows, but the other two must have some. absentShown
            // then proves that at least one Absent was seen overall.
            assertTrue(back == 2 || !rows.isEmpty());
            click(screen, R.id.btLeft);
        }
        assertTrue(absentShown > 0);
        // The loop clicked left three times and ended three months back. Three right clicks return
        // to the current month, where the right arrow is hidden again.
        click(screen, R.id.btRight);
        click(screen, R.id.btRight);
        click(screen, R.id.btRight);
        assertEquals(View.GONE, screen.findViewById(R.id.btRight).getVisibility());
        // Only the year after the dash is compared.
        assertEquals(LocalDate.now().getYear() + "", text(screen, R.id.tvDate).replaceAll(".* - ", ""));
    }

    @Test
    public void pullingDownReloads() throws Exception {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        AttendanceActivity screen = open(home);
        AcademicDataAccess stored = new AcademicDataAccess(new DatabaseHelper(screen));
        waitFor("attendance", () -> !stored.getAttendance("1001").isEmpty());
        // Emptying the stored rows makes the refresh observable: the wait ends only once a new
        // download has written them again.
        stored.deleteAttendance("1001");

        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection and invoked directly, as a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipeRL))).onRefresh();
        waitFor("attendance again", () -> !stored.getAttendance("1001").isEmpty());
    }

    @Test
    public void theNotificationsFlagIsTheOneTheScreenReadsAndAnErrorOffersRetry() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        open(home);
        // The flag key is the prefix followed by the registration number. It turns true after the
        // first download, so the next open, even offline, reads the database and adds no
        // Attendance fragment.
        waitFor("download", () -> prefs.getBoolean("attendance_up_to_date1001", false));
        offline();
        assertNull(fetching(open(home)));

        // the Attendance notification marks the student's attendance out of date and opens the screen
        Intent notification = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("notification_action", "Attendance").putExtra("REGNO", "1001");
        // HomeActivity, built from the notification intent, leads to the attendance screen, which
        // next() picks up. That screen downloads, and while offline this ends in a snackbar with
        // the flag still false.
        AttendanceActivity screen = next(Robolectric.buildActivity(HomeActivity.class, notification).setup().get());
        assertTrue(fetching(screen) != null);
        waitFor("snackbar", () -> snackbar(screen) != null);
        assertFalse(prefs.getBoolean("attendance_up_to_date1001", true));

        // With the server property restored, the snackbar's action downloads again and sets the
        // flag. A later offline open then reads the database once more.
        System.setProperty("shikshya.server", standIn.server.url());
        screen.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        waitFor("up to date", () -> prefs.getBoolean("attendance_up_to_date1001", false));
        offline();
        assertNull(fetching(open(home)));
    }

    @Test
    public void aPushReloadsTheScreenThatOpenedFromStoredAttendance() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        open(home);
        waitFor("download", () -> prefs.getBoolean("attendance_up_to_date1001", false));
        // Opened after the flag is set, this screen reads stored rows. Its adapter is kept, so the
        // push's reload shows up as a new adapter instance.
        AttendanceActivity screen = open(home);
        assertNull(fetching(screen));
        RecyclerView list = screen.findViewById(R.id.rvStatements);
        RecyclerView.Adapter<?> shown = list.getAdapter();

        PushTest.push("Attendance", "1001", "Attendance", "");
        waitFor("the reload", () -> list.getAdapter() != shown);
    }

    @Test
    public void a401EndsTheSession() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // The server refuses this token, so the screen's first request fails with 401. That must
        // lead to the splash screen with logged_in cleared.
        prefs.putString("token", "x");
        AttendanceActivity screen = open(home);
        waitFor("logout", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean("logged_in", false));
    }

    private static AttendanceActivity open(Activity home) {
        click(home, R.id.cvAttendance);
        return next(home);
    }

    /** The progress dialog that a download shows, or null when the screen read its database. */
    private static Object fetching(AttendanceActivity screen) {
        // Returns whatever fragment currently holds the Attendance tag.
        return screen.getSupportFragmentManager().findFragmentByTag("Attendance");
    }

    private static TextView snackbar(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(R.id.snackbar_text);
    }

    /** The texts of the list's rows (day name, day of month, status), row by row. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rvStatements);
        // A RecyclerView only creates views for rows that fit. Laying it out 20000 pixels tall
        // makes every row a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> texts = new ArrayList<>();
        // A list that is not visible yields no texts, which is how a month without rows shows up.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }
}
