/*
 * Robolectric tests of the notice list and notice detail screens, run under the StandIn rule,
 * which supplies the login, a server and helpers such as click, next and waitFor. Each test logs
 * in to reach home. openList then follows home's more button into NoticeActivity and waits until
 * its RecyclerView has an adapter. rows lays the list out at a fixed size so every row gets a view
 * holder, and bold stars unread rows, so a single list comparison checks both titles and read
 * state. Preferences and the notice table, read back through stored, confirm what the screens
 * saved.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnonia.shikshya.AppStart;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.ui.homeActivity.noticeActivity.NoticeActivity;
import com.obnonia.shikshya.ui.homeActivity.noticeActivity.noticeDetailAcitivity.NoticeDetailActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.texts;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The assertions read keys from it that the screens are expected to write, such as
     * noticeCount, unread_notice, notice_downloaded and the title and pDate entries.
     */
    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    /** Home's "more" button opens the list; returns it once the list shows. */
    private ActivityController<NoticeActivity> openList(Activity home) {
        click(home, R.id.btMore);
        // The click only records a start request. The intent is taken from the shadow and the
        // activity is built from it, because Robolectric does not launch started activities by
        // itself.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<NoticeActivity> list = Robolectric.buildActivity(NoticeActivity.class, intent).setup();
        RecyclerView rows = list.get().findViewById(R.id.rvNotices);
        // rows dereferences the adapter without a null check, so this wait must finish before rows
        // is called.
        waitFor("notices", () -> rows.getAdapter() != null);
        return list;
    }

    /** Each row's title, with "*" before the bold (unread) ones. */
    private static List<String> rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.rvNotices);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null. 480 by 2000 pixels is enough room
        // for the three notices these tests load.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            titles.add(bold(rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.noticeHeading)));
        }
        return titles;
    }

    private static String bold(TextView view) {
        // A row counts as bold when its typeface has the BOLD bit set, so BOLD_ITALIC also counts.
        // A null typeface counts as normal.
        boolean bold = view.getTypeface() != null && (view.getTypeface().getStyle() & Typeface.BOLD) != 0;
        return (bold ? "*" : "") + view.getText();
    }

    /**
     * A new DatabaseHelper over the app's database, used to read or rewrite the stored notices
     * directly, without going through the screens.
     */
    private AcademicDataAccess stored() {
        return new AcademicDataAccess(new DatabaseHelper(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theListShowsTheNewNoticesUnreadAndATapReadsOne() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        ActivityController<NoticeActivity> list = openList(home);

        // The first download shows all three notices unread. The first two titles and the total
        // count are also stored in preferences.
        assertEquals(Arrays.asList("*Fee reminder", "*Second terminal exam routine", "*Sports week"), rows(list.get()));
        assertEquals("Fee reminder", prefs.getString("title1", ""));
        assertEquals("Second terminal exam routine", prefs.getString("title2", ""));
        assertEquals(3, prefs.getInt("noticeCount", 0));

        // Opening row 1 shows that notice's title, its body and the date stored under pDate2.
        StandIn.clickRow(list.get(), R.id.rvNotices, 1);
        NoticeDetailActivity detail = next(list.get());
        List<String> texts = texts(detail);
        assertTrue(texts.contains("Second terminal exam routine"));
        assertTrue(texts.contains("The routine of the second terminal exam is published in the app."));
        assertTrue(texts.contains(prefs.getString("pDate2", "?")));

        // The list is checked again after a stop and restart, and by then only the opened notice
        // has lost its star.
        list.pause().stop().restart().start().resume();
        assertEquals(Arrays.asList("*Fee reminder", "Second terminal exam routine", "*Sports week"), rows(list.get()));
    }

    @Test
    public void aNoticeReadFromItsHomeCardIsNoLongerBoldOnHome() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // Home's first card shows the first notice and is bold while that notice is unread.
        TextView card = home.findViewById(R.id.tvTitle1);
        assertEquals("*Fee reminder", bold(card));

        click(home, R.id.cvNotice1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, opened).setup().get();
        assertTrue(texts(detail).contains("Please clear the dues of this month by the 15th."));
        // Delivers the detail's result to home as if the user had backed out. Home must unbold the
        // card even though the result is a cancel.
        shadowOf(home).receiveResult(opened, Activity.RESULT_CANCELED, null);

        assertEquals("Fee reminder", bold(card));
        // unread_notice holds ids as text, so reading the first card must remove 13 from it.
        assertFalse(prefs.getString("unread_notice", "").contains("13"));
    }

    @Test
    public void storedNoticesShowUntilAPullOrANotificationReloadsThemDroppingStaleOnesAndMarkingNewOnesUnread() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // A first visit downloads and stores the notices. The list is then destroyed so that the
        // next visit starts from the database.
        openList(home).pause().stop().destroy();
        // since that download: notice 13 is new to the phone, 50 was withdrawn, and all were read
        AcademicDataAccess stored = stored();
        // The table is rebuilt by hand to hold 50, 11 and 12 but not 13. Clearing unread_notice
        // afterwards leaves every stored notice read.
        stored.deleteStaleNotices("");
        NoticeItem withdrawn = new NoticeItem();
        withdrawn.setId(50);
        withdrawn.setTitle("Withdrawn notice");
        stored.collectNewNoticeIds(Arrays.asList(withdrawn), "");
        stored.collectNewNoticeIds(new ArrayList<>(Arrays.asList(noticeAt(11), noticeAt(12))), "");
        prefs.putString("unread_notice", "");

        NoticeActivity list = openList(home).get();
        // The second visit shows the table as it stands, with no download: the withdrawn notice is
        // listed and nothing is starred.
        assertEquals(Arrays.asList("Withdrawn notice", "Second terminal exam routine", "Sports week"), rows(list));

        // Pull to refresh downloads again. The wait ends once there are three rows and the first
        // is a starred Fee reminder.
        list.onRefresh();
        waitFor("reload", () -> rows(list).size() == 3 && rows(list).get(0).equals("*Fee reminder"));
        assertEquals(Arrays.asList("*Fee reminder", "Second terminal exam routine", "Sports week"), rows(list));
        // Only 13 is new, so it alone is unread, stored as the id followed by two colons.
        assertEquals("13::", prefs.getString("unread_notice", ""));
        // Notice 50 is gone from the table, leaving exactly the three notices the server sent.
        assertEquals(3, stored().getNoticeItems().size());

        // a Notice notification marks the stored list out of date: the next visit downloads it
        stored().deleteStaleNotices("");
        // With the table emptied and notice_upto_date false, this visit can show three rows only
        // by downloading.
        prefs.putBoolean("notice_upto_date", false);
        assertEquals(3, rows(openList(home).get()).size());
    }

    /**
     * Gives id 11 the title "Sports week" and every other id the exam routine title, matching what
     * the server sends for 11 and 12.
     */
    private static NoticeItem noticeAt(int id) {
        NoticeItem item = new NoticeItem();
        item.setId(id);
        item.setTitle(id == 11 ? "Sports week" : "Second terminal exam routine");
        return item;
    }

    @Test
    public void aNetworkErrorOffersRetryWhichReloads() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // Set before the list starts, so its first download goes to a local address that the test
        // expects to fail.
        System.setProperty("shikshya.server", "http://127.0.0.1:9");
        click(home, R.id.btMore);
        NoticeActivity list = next(home);
        View[] retry = new View[1];
        // The one-element array lets the lambda pass the Snackbar's action view out of the wait.
        waitFor("snackbar", () -> (retry[0] = list.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action)) != null);
        assertTrue(AppStart.visibleTexts(list).contains("Network Error !!!"));
        // notice_downloaded stays false after the failure, and the wait after retry depends on it
        // turning true.
        assertFalse(prefs.getBoolean("notice_downloaded", false));

        // Points the app back at the StandIn server before the retry, so the retried download
        // succeeds.
        System.setProperty("shikshya.server", standIn.server.url());
        retry[0].performClick();
        waitFor("reload", () -> prefs.getBoolean("notice_downloaded", false));
        assertEquals(3, rows(list).size());
    }

    @Test
    public void a401EndsTheSession() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // Replaces the session token, so the notice request is refused with 401.
        prefs.putString("token", "x");
        click(home, R.id.btMore);
        NoticeActivity list = next(home);

        waitFor("logout", list::isFinishing);
        // On a 401 the list finishes, starts the splash screen with a toast, clears logged_in and
        // wipes the stored notices.
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertEquals(list.getString(R.string.user_login_to_other_device), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.getBoolean("logged_in", false));
        assertTrue(stored().getNoticeItems().isEmpty());
    }
}
