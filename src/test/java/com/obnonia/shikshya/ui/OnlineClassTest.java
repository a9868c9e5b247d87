/*
 * Robolectric tests of the online class screen reached from home: the day's ongoing and scheduled
 * lists, moving between days, the class detail, and joining. serveWith restarts the StandIn server
 * from a rewritten copy of its seed file so that class start times are relative to now.
 * onlineClasses then opens the screen and waits until both lists have the expected sizes. join
 * taps a Join button, waits for a new log line under the onlineClasses tag, then asks the server
 * through joinedBefore whether attendance was recorded. opened reads the view intent that a tap
 * started.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obnonia.shikshya.AppStart;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.ui.homeActivity.onlineClassActivity.onlineClassDetailActivity.OnlineClassDetailActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.date.NepaliCalendar;
import com.obnonia.shikshya.utility.date.NepaliDate;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import schoolserver.SchoolServer;

import static com.obnonia.shikshya.StandIn.click;
import static com.obnonia.shikshya.StandIn.count;
import static com.obnonia.shikshya.StandIn.next;
import static com.obnonia.shikshya.StandIn.row;
import static com.obnonia.shikshya.StandIn.text;
import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 18: the day's online classes; joining one. */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassTest {

    /**
     * Indexed directly by NepaliDate's month, so index 0 is Baisakh. assertDates uses it to build
     * the expected Nepali date text.
     */
    private static final String[] BS_MONTHS = {"Baisakh", "Jestha", "Ashar", "Shrawan", "Bhadra", "Ashoj", "Kartik",
            "Mangsir", "Poush", "Magh", "Falgun", "Chaitra"};

    @Rule
    public StandIn standIn = new StandIn();

    private final AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void theDaysClassesAreSplitIntoOngoingAndScheduledAndTheArrowsMoveByDay() throws Exception {
        // With English starting five minutes from now, today has Mathematics ongoing and English
        // scheduled.
        serveWith("+5m");
        Activity classes = onlineClasses(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD), 1, 1);

        List<String> shown = AppStart.visibleTexts(classes);
        // The heading must come before Mathematics. The "> 0" check also fails when Mathematics is
        // absent, because indexOf then returns -1.
        assertTrue(shown.indexOf("Ongoing classes") < shown.indexOf("Mathematics") && shown.indexOf("Mathematics") > 0);
        assertEquals("Mathematics", text(row(classes, R.id.rvOngoingClass, 0), R.id.tvSubjectName));
        assertEquals("Fractions: adding and subtracting", text(row(classes, R.id.rvOngoingClass, 0), R.id.tvTopic));
        assertEquals("English", text(row(classes, R.id.rvScheduledClass, 0), R.id.tvSubjectName));
        assertDates(classes, LocalDate.now());
        // Today is the first day that can be shown, so the left arrow is hidden.
        assertEquals(View.GONE, classes.findViewById(R.id.btLeft).getVisibility());

        click(classes, R.id.btRight);
        // The next day has nothing ongoing, and count gives -1 for that list. It has one scheduled
        // class, Nepali at 10:00.
        assertEquals(-1, count(classes, R.id.rvOngoingClass));
        assertEquals(1, count(classes, R.id.rvScheduledClass));
        assertEquals("Nepali", text(row(classes, R.id.rvScheduledClass, 0), R.id.tvSubjectName));
        assertEquals("10:00:00", text(row(classes, R.id.rvScheduledClass, 0), R.id.tvTime));
        assertDates(classes, LocalDate.now().plusDays(1));
        click(classes, R.id.btRight);
        // Two days ahead there are no classes, so the empty view is shown.
        assertEquals(View.VISIBLE, classes.findViewById(R.id.clEmpty).getVisibility());

        click(classes, R.id.btLeft);
        click(classes, R.id.btLeft);
        // Two steps back return to today, with its ongoing class and the left arrow hidden again.
        assertEquals(1, count(classes, R.id.rvOngoingClass));
        assertEquals(View.GONE, classes.findViewById(R.id.btLeft).getVisibility());
    }

    @Test
    public void joiningAnOngoingClassRecordsTheAttendanceAndOpensItsZoomLinkElseItsMeetLink() throws Exception {
        // With English moved to a minute ago, both classes are ongoing and none is scheduled.
        serveWith("-1m");
        Activity classes = onlineClasses(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD), 2, -1);

        // The first ongoing row is meeting 1 and the second is meeting 2. Each join must record
        // attendance for its own id and open a different link.
        join(row(classes, R.id.rvOngoingClass, 0).findViewById(R.id.btStatus), 1);
        assertEquals("https://meet.google.example/abc-defg-hij", opened(classes));
        join(row(classes, R.id.rvOngoingClass, 1).findViewById(R.id.btStatus), 2);
        assertEquals("https://zoom.example/j/1234567890", opened(classes));
    }

    @Test
    public void aClassesDetailShowsItAllAndJoinOnlyWhileItIsOngoing() throws Exception {
        serveWith("+5m");
        Activity classes = onlineClasses(StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD), 1, 1);

        // The ongoing class's detail shows the section, today's date, a time in hh:mm:ss form, the
        // topic and the requirements, with the password hidden.
        row(classes, R.id.rvOngoingClass, 0).performClick();
        Activity detail = next(classes);
        assertEquals(OnlineClassDetailActivity.class, detail.getClass());
        assertEquals("Five (A)", text(detail, R.id.tvClass));
        assertEquals("Mathematics", text(detail, R.id.tvSubjectName));
        assertEquals(LocalDate.now().toString(), text(detail, R.id.tvDateText));
        assertTrue(text(detail, R.id.tvTimeText).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Fractions: adding and subtracting", text(detail, R.id.tvDetail));
        assertEquals("https://meet.jit.si/sunrise-five-a-maths", text(detail, R.id.tvRequirements));
        assertEquals(View.GONE, detail.findViewById(R.id.tvPassword).getVisibility());
        // Join also works from the detail while the class is ongoing.
        join(detail.findViewById(R.id.btJoin), 1);
        assertEquals("https://meet.google.example/abc-defg-hij", opened(detail));

        row(classes, R.id.rvScheduledClass, 0).performClick();
        Activity scheduled = next(classes);
        assertEquals("Five", text(scheduled, R.id.tvClass));
        assertEquals("Essay writing", text(scheduled, R.id.tvDetail));
        assertEquals("five123", text(scheduled, R.id.tvPassword));
        // The scheduled class shows its password, and its Join button is invisible rather than
        // gone.
        assertEquals(View.INVISIBLE, scheduled.findViewById(R.id.btJoin).getVisibility());
    }

    @Test
    public void aRejectedTokenEndsTheSession() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // A token the server refuses makes the screen finish, start the splash screen and clear
        // logged_in.
        prefs.putString("token", "x");
        click(home, R.id.cvOnlineClass);
        Activity classes = next(home);

        waitFor("logout", classes::isFinishing);
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(classes).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs.getBoolean("logged_in", false));
    }

    private static Activity onlineClasses(Activity home, int ongoing, int scheduled) {
        click(home, R.id.cvOnlineClass);
        Activity classes = next(home);
        // Both counts are polled together, because the lists fill only after the request returns.
        waitFor("classes", () -> count(classes, R.id.rvOngoingClass) == ongoing && count(classes, R.id.rvScheduledClass) == scheduled);
        return classes;
    }

    private static void assertDates(Activity classes, LocalDate day) {
        // The expected Nepali date comes from the app's own converter, formatted as day, month
        // name and year.
        NepaliDate bs = new NepaliCalendar().convertToNepali(day.getYear(), day.getMonthValue(), day.getDayOfMonth());
        assertEquals(bs.getDay() + " " + BS_MONTHS[bs.getMonth()] + ", " + bs.getYear(), text(classes, R.id.tvNpDate));
        assertEquals(day.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.ENGLISH)), text(classes, R.id.tvEngDate));
    }

    /** The address the activity last asked Android to view. */
    private static String opened(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Taps Join; once the app's attendance call has come back, the server holds the student as joined. */
    private void join(View button, int meetingId) {
        // The log count is taken before the tap, so lines written earlier while loading, or by a
        // previous join, cannot end the wait at once.
        int answers = ShadowLog.getLogsForTag("onlineClasses").size();
        button.performClick();
        waitFor("attendance", () -> ShadowLog.getLogsForTag("onlineClasses").size() > answers);
        assertTrue(joinedBefore(meetingId));
    }

    private boolean joinedBefore(int meetingId) {
        try {
            // Posts the same join straight to the server. A reply containing "Already joined"
            // shows the app's earlier call was recorded. regno 1001 is the REGNO that login
            // stores.
            HttpURLConnection join = (HttpURLConnection) new URL(standIn.server.url()
                    + "/CoreApplicationandAPIService-4617993073/api/onlinemeetingJoin?regno=1001&meetingid=" + meetingId).openConnection();
            join.setRequestMethod("POST");
            join.setRequestProperty("Authorization", "bearer " + prefs.getString("token", ""));
            try (InputStream in = join.getInputStream()) {
                // The "\\A" delimiter makes the Scanner return the whole response body as a single
                // token.
                return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Already joined");
            }
        } catch (Exception e) {
            // Wrapping the failure as unchecked means join needs no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Serves the stand-in's seed, from a fresh server, with the English class starting at the given
     * time and the ongoing Mathematics class a minute ago (so that it is today's until 00:01).
     */
    private void serveWith(String englishStart) throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        // Fails fast if the seed no longer contains the two start values, because replace would
        // otherwise leave the data silently unchanged.
        assertTrue(seed.contains("\"start\": \"+0d 13:00\"") && seed.contains("\"start\": \"-15m\""));
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), seed.replace("\"start\": \"+0d 13:00\"", "\"start\": \"" + englishStart + "\"")
                .replace("\"start\": \"-15m\"", "\"start\": \"-1m\"").getBytes(StandardCharsets.UTF_8));
        // The running server is stopped, and a new one is started while schoolserver.data names
        // the rewritten copy. The property is cleared once the server has started, and the app is
        // pointed at the new URL.
        standIn.server.stop();
        System.setProperty("schoolserver.data", data.getPath());
        standIn.server = SchoolServer.start(0);
        System.clearProperty("schoolserver.data");
        System.setProperty("shikshya.server", standIn.server.url());
    }
}
