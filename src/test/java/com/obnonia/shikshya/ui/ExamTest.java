/*
 * Robolectric tests of the exam screen opened from Home's exam card. Results and the routine are
 * downloaded, kept in the database and read back offline. The top-right menu and an Exam notice
 * broadcast reload them, failures raise the NetworkError dialog, a bad token ends the session, and
 * a database upgrade brings the routine back. Each test logs in through the StandIn rule, opens
 * the screen with openExam and waits until count reports the results list shown. rows, collect,
 * laidOut and clickRow read and tap lists by forcing a layout of fixed size.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obnonia.shikshya.AppStart;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.homeActivity.examActiivty.ExamActivity;
import com.obnonia.shikshya.ui.homeActivity.examActiivty.resultActivity.ResultActivity;
import com.obnonia.shikshya.ui.homeActivity.examActiivty.routineActivity.RoutineActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.offline;
import static com.obnonia.shikshya.StandIn.press;
import static com.obnonia.shikshya.StandIn.text;
import static com.obnonia.shikshya.StandIn.waitFor;
import static com.obnonia.shikshya.ui.HomeworkTest.scrolledTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The same preferences singleton the app reads, so a test can plant a token and check
     * logged_in after a logout.
     */
    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    /** The seed, with class 5's Nepali exam not yet given a time. */
    @BeforeClass
    public static void nepaliWithoutTime() throws Exception {
        JsonObject data = StandIn.seedData();
        // Drops the time of the third subject in the first routine, then installs the changed seed
        // for every test in the class. Index 2 is the Nepali row that
        // aSubjectWithNoTimeShowsNoneWhenScrolledTo scrolls to.
        data.getAsJsonArray("routines").get(0).getAsJsonObject().getAsJsonArray("subjects").get(2).getAsJsonObject().remove("time");
        StandIn.useSeed(data);
    }

    @AfterClass
    public static void seed() {
        System.clearProperty("schoolserver.data");
    }

    @Test
    public void resultsAndRoutineAreDownloadedStoredAndOpened() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        ExamActivity exam = openExam(home);
        // count stays -1 until the results list has an adapter and is shown, so this waits for the
        // download to fill it with exactly one result set.
        waitFor("results", () -> count(exam) == 1);
        assertTrue(prefs.getBoolean("logged_in", false));
        // Nothing was started, so the screen did not leave for the splash screen the way
        // a401EndsTheSession does.
        assertNull(shadowOf(exam).peekNextStartedActivity());
        assertEquals("Second Terminal Examination Routine", text(exam, R.id.tvRoutine));

        click(exam, R.id.cvRoutine);
        RoutineActivity routine = next(exam);
        assertEquals("Second Terminal Examination Routine", text(routine, R.id.tvExamName));
        List<String> rows = rows(routine, R.id.rvRoutine);
        // The indices assume three visible, non-empty texts per routine row, so the subjects sit
        // at 0, 3 and 6. The second text of each row (1, 4, 7) must rise from row to row, which
        // shows the rows are ordered by that value.
        assertEquals(Arrays.asList("Mathematics", "English", "Nepali"), Arrays.asList(rows.get(0), rows.get(3), rows.get(6)));
        assertTrue(rows.get(1).compareTo(rows.get(4)) < 0 && rows.get(4).compareTo(rows.get(7)) < 0);

        clickRow(exam, R.id.rvExamResults, 0, R.id.cvExamName);
        ResultActivity result = next(exam);
        assertEquals("First Terminal Examination Result", text(result, R.id.tvExamName));
        assertEquals("3.60", text(result, R.id.tvGPA));
        assertEquals("A", text(result, R.id.tvAverage));
        assertEquals("Excellent", text(result, R.id.tvRemarks));
        // collect keeps only visible, non-empty texts in view order, so each result row gives its
        // subject and then its grade.
        assertEquals(Arrays.asList("Mathematics", "A+", "English", "A", "Nepali", "A"), rows(result, R.id.rvExamResults));

        // stored: a later visit reads the database, with no server to answer
        offline();
        ExamActivity again = openExam(home);
        // After offline(), any trip to the server would raise the NetworkError dialog. A count of
        // 1 with no dialog shows the list came from the database.
        assertEquals(1, count(again));
        assertNull(again.getSupportFragmentManager().findFragmentByTag("NetworkError"));
    }

    @Test
    public void theMenusUpdateAndANotificationForTheStudentReload() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        ExamActivity exam = openExam(home);
        waitFor("results", () -> count(exam) == 1);
        // Direct database access lets the test delete one student's stored results and watch them
        // come back.
        AcademicDataAccess stored = new AcademicDataAccess(new DatabaseHelper(exam));

        stored.deleteResults("1001");
        click(exam, R.id.ivMenu);
        // The popup is the latest PopupWindow Robolectric recorded, and its content is a ListView
        // whose items are MenuItems.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("Update", ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(null, 0, 0);
        // Waiting on getMetaResults, and not on the list, proves the store itself was refilled by
        // Update.
        waitFor("results again", () -> stored.getMetaResults("1001") != null);

        stored.deleteResults("1001");
        // A notice for another registration number must not reload anything: 1001's results are
        // still missing after notice has idled the looper.
        notice("1002");
        assertNull(stored.getMetaResults("1001"));
        notice("1001");
        // Only the notice for 1001, the logged-in student, triggers the reload.
        waitFor("results after the notice", () -> stored.getMetaResults("1001") != null);
        assertEquals(1, count(exam));
    }

    @Test
    public void errorsShowTheDialogWhoseRetryReloadsAndAbortCloses() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        offline();
        ExamActivity first = openExam(home);
        // With no server reachable, the exam screen's first request raises the dialog, and Abort
        // must finish the screen.
        waitFor("error dialog", () -> dialog(first) != null);
        press(dialog(first), R.id.btAbort);
        assertTrue(first.isFinishing());

        ExamActivity second = openExam(home);
        waitFor("error dialog", () -> dialog(second) != null);
        // Sets shikshya.server to the rule's server URL before Retry, so the retried request can
        // succeed. Results appearing therefore prove that Retry reloaded.
        System.setProperty("shikshya.server", standIn.server.url());
        press(dialog(second), R.id.btRetry);
        waitFor("results", () -> count(second) == 1);
    }

    @Test
    public void a401EndsTheSession() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // Replaces the stored token with one the server does not know, so the exam screen's first
        // request is refused.
        prefs.putString("token", "x");
        ExamActivity exam = openExam(home);
        waitFor("logout", () -> shadowOf(exam).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at
        // during the wait.
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(exam).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean("logged_in", false));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void aSubjectWithNoTimeShowsNoneWhenScrolledTo() {
        ExamActivity exam = openExam(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD));
        waitFor("results", () -> count(exam) == 1);
        click(exam, R.id.cvRoutine);
        RoutineActivity routine = next(exam);

        // Position 2 is the subject whose time nepaliWithoutTime removed. It must still bind, with
        // tvTime left empty.
        View nepali = scrolledTo(routine.findViewById(R.id.rvRoutine), 2);
        assertEquals("Nepali", text(nepali, R.id.tvSubject));
        assertEquals("", text(nepali, R.id.tvTime));
    }

    @Test
    public void aDatabaseUpgradeMakesTheExamScreenDownloadTheRoutineAgain() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        ExamActivity exam = openExam(home);
        waitFor("results", () -> count(exam) == 1);
        // the app updated over a database at version 11: its next start upgrades it
        new DatabaseHelper(home).getWritableDatabase().setVersion(11);
        // The helper is used only to reach the database file. AppStart.launch then starts the app
        // afresh, which runs the upgrade before the exam screen is opened again.
        Activity restarted = AppStart.launch();
        ExamActivity again = openExam(restarted);
        waitFor("the routine downloaded", () -> "Second Terminal Examination Routine".equals(text(again, R.id.tvRoutine)));
    }

    /**
     * Taps Home's exam card and returns the activity that tap started, as produced by
     * StandIn.next.
     */
    private static ExamActivity openExam(Activity home) {
        click(home, R.id.cvExam);
        return next(home);
    }

    private static void notice(String regNo) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("shikshya_notice").putExtra("section", "Exam").putExtra("regNo", regNo));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Null until the screen has added a fragment under the NetworkError tag. The cast assumes no
     * other fragment type uses that tag.
     */
    private static NetworkErrorDFragment dialog(FragmentActivity activity) {
        return (NetworkErrorDFragment) activity.getSupportFragmentManager().findFragmentByTag("NetworkError");
    }

    private static int count(Activity activity) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.rvExamResults)).getAdapter();
        // -1 means not ready: there is no adapter yet, or the list is not shown. Otherwise it is
        // the number of result rows, which is 1 for the seed.
        return adapter == null || !activity.findViewById(R.id.rvExamResults).isShown() ? -1 : adapter.getItemCount();
    }

    private static RecyclerView laidOut(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // An exact 480x2000 px measure and layout makes the RecyclerView create and bind its rows
        // without a real screen. The height leaves room for every row of these short lists as a
        // child at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** The texts of the list's rows, row by row. */
    private static List<String> rows(Activity activity, int listId) {
        RecyclerView list = laidOut(activity, listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden or empty TextViews are skipped, so a blank field shifts the indices that callers
        // rely on.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Walks depth-first with children in order, so texts come out in each row's view-tree
        // order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Taps the row's card, where the row's listener is. */
    private static void clickRow(Activity activity, int listId, int position, int cardId) {
        // The list is laid out first, because findViewHolderForAdapterPosition returns null for a
        // row that has not been laid out.
        laidOut(activity, listId).findViewHolderForAdapterPosition(position).itemView.findViewById(cardId).performClick();
        ShadowLooper.idleMainLooper();
    }
}
