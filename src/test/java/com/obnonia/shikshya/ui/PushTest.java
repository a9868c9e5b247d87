/*
 * Checks how the app handles push data messages and its daily event reminder under Robolectric.
 * push builds a Bundle and feeds it to a freshly created messaging service. The tests then read
 * the posted notification, its saved content intent, and the app's broadcasts and preferences. tap
 * starts SplashScreenActivity with a notification's saved intent, as the system would, and the
 * tests follow the activities started from there through Home to the action's screen. The
 * preference flags checked are ones a tap is expected to set false.
 */
package com.obnonia.shikshya.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.obnonia.shikshya.StandIn;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.eventHolidays.Event;
import com.obnonia.shikshya.service.NoticeAndEventAlertReceiver;
import com.obnonia.shikshya.service.ShikshyaMessagingService;
import com.obnonia.shikshya.ui.dialogFragment.UpdateDF;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.AccountActivity;
import com.obnonia.shikshya.ui.homeActivity.addentanceActivity.AttendanceActivity;
import com.obnonia.shikshya.ui.homeActivity.calendarActivity.CalendarActivity;
import com.obnonia.shikshya.ui.homeActivity.complainActivity.complainHomeActivity.ComplainHomeActivity;
import com.obnonia.shikshya.ui.homeActivity.examActiivty.ExamActivity;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.HomeworkActivity;
import com.obnonia.shikshya.ui.homeActivity.noticeActivity.NoticeActivity;
import com.obnonia.shikshya.ui.homeActivity.onlineClassActivity.OnlineClassHomeActivity;
import com.obnonia.shikshya.ui.leaveActivity.LeaveActivity;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import static com.obnonia.shikshya.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * The application, its preferences and the notification manager's shadow are shared by the
     * tests and helpers. JUnit creates a new instance per test, so they are looked up again for
     * each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppPreferences prefs = AppPreferences.getInstance(app);
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void aPushIsNotifiedRaisesItsBadgeAndReloadsTheOpenScreen() {
        StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // The flag is set false first, so seeing it turn true later shows that Home reloaded after
        // the push.
        prefs.putBoolean("notice_upto_date", false);

        push("Homework", "1001", "New homework", "Fractions worksheet");

        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("New homework", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fractions worksheet", notification.extras.getString(Notification.EXTRA_TEXT));
        // The pending intent saves a SplashScreenActivity intent carrying the action and the
        // registration number; tap later starts this same intent.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Homework", tap.getStringExtra("notification_action"));
        assertEquals("1001", tap.getStringExtra("REGNO"));
        // The homework badge count rises from 0 to 1.
        assertEquals(1, prefs.getInt("homework_noti", 0));
        // The service also broadcasts shikshya_notice with the section and regNo, and the open
        // Home reacts to it.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("shikshya_notice", broadcast.getAction());
        assertEquals("Homework", broadcast.getStringExtra("section"));
        assertEquals("1001", broadcast.getStringExtra("regNo"));
        // the open Home reloads its notices on the broadcast
        waitFor("Home's notices reloaded", () -> prefs.getBoolean("notice_upto_date", false));
    }

    @Test
    public void aTapOnEachActionsNotificationOpensItsScreenWithItsFlagSet() {
        StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // no server from here on, so no open screen's reload sets a flag back before it is read
        System.setProperty("shikshya.server", "http://127.0.0.1:1");
        // Each row holds the action, the screen a tap opens (null when Home shows an update dialog
        // instead), and the preference flag the tap clears (null when there is none).
        Object[][] table = {
                {"Exam", ExamActivity.class, "exam_info_upto_date1001"},
                {"Homework", HomeworkActivity.class, "homework_upto_date101_5_51"},
                {"Account", AccountActivity.class, "account_uptodate1001"},
                {"Notice", NoticeActivity.class, "notice_upto_date"},
                {"Event", CalendarActivity.class, null},
                {"Calendar", CalendarActivity.class, "calendar_upto_date"},
                {"Complain", ComplainHomeActivity.class, null},
                {"Leave", LeaveActivity.class, null},
                {"Onlineclass", OnlineClassHomeActivity.class, "online_class_update"},
                {"Attendance", AttendanceActivity.class, "attendance_up_to_date1001"},
                {"SHIKSHYA", null, "application_update"},
                {"StudentUpdate", null, "student_info_update1001"}};
        for (Object[] row : table) {
            String action = (String) row[0];
            // The flag is set true before the push, so reading it as false afterwards shows that
            // the tap reset it.
            if (row[2] != null) {
                prefs.putBoolean((String) row[2], true);
            }
            push(action, "1001", action, "");
            // StandIn.next gives the Home started from the splash screen, and Home's next started
            // activity is the action's screen.
            FragmentActivity home = StandIn.next(tap(action));
            Intent opened = shadowOf(home).getNextStartedActivity();
            if (row[1] != null) {
                assertEquals(action, ((Class<?>) row[1]).getName(), opened.getComponent().getClassName());
            } else {
                // For SHIKSHYA and StudentUpdate, Home shows an UpdateDF under the tag
                // NetworkError rather than opening a screen.
                assertTrue(action, home.getSupportFragmentManager().findFragmentByTag("NetworkError") instanceof UpdateDF);
            }
            if (row[2] != null) {
                assertEquals(action, false, prefs.getBoolean((String) row[2], true));
            }
            // Both flags are set true again after every row, so each later Home starts with them
            // set rather than as an earlier row left them.
            prefs.putBoolean("application_update", true);
            prefs.putBoolean("student_info_update1001", true);
        }
    }

    @Test
    public void inNepaliATapOpensItsScreenOnceThroughHomesLanguageRestart() {
        StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        // With the language set to Nepali, the test counts Homes and Leave screens to show that
        // the Leave screen opens once across Home's restart.
        prefs.putString("language", "ne");
        push("Leave", "1001", "Leave", "");
        int leaves = 0;
        int homes = 0;
        Activity home = StandIn.next(tap("Leave"));
        // Each pass drains every activity the current Home started. LeaveActivity starts are
        // counted; any other start is built as the next Home. The cap of 5 ends a restart loop
        // that never stops.
        for (; home != null && homes < 5; homes++) {
            Activity restarted = null;
            for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
                if (started.getComponent().getClassName().equals(LeaveActivity.class.getName())) {
                    leaves++;
                } else {
                    restarted = Robolectric.buildActivity(HomeActivity.class, started).setup().get();
                }
            }
            home = restarted;
        }
        // Two Homes (the first and the one after the restart) and exactly one Leave screen.
        assertEquals(2, homes);
        assertEquals(1, leaves);
    }

    @Test
    public void theDailyReminderIsSetFor7AndNotifiesTodaysEventsOnly() {
        Activity home = StandIn.logIn(StandIn.PHONE, StandIn.PASSWORD);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Logging in schedules the reminder, and the next scheduled alarm is the one checked.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        // Together these bounds place the trigger within the next 24 hours: today's 7:00 if it is
        // still ahead, otherwise tomorrow's.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(NoticeAndEventAlertReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Firing the alarm sends its broadcast. The wait sees that broadcast, and sleep gives the
        // receiver time to finish before asserting that no notification came.
        alarms.fireAlarm(alarm);
        waitFor("the receiver", () -> !shadowOf(app).getBroadcastIntents().isEmpty());
        sleep();
        assertTrue("no events today, no reminder", notifications.getAllNotifications().isEmpty());

        // An event dated today in yyyy-MM-dd is saved to the local database, so the next firing
        // has one event to report.
        Event event = new Event();
        event.setDetail("Science fair");
        event.setVenue("School hall");
        event.setEngDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        new AcademicDataAccess(new DatabaseHelper(home)).saveEvents(Collections.singletonList(event));
        // the next morning's alarm
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        waitFor("the reminder", () -> !notifications.getAllNotifications().isEmpty());
        Notification reminder = notifications.getAllNotifications().get(0);
        // The title counts today's events, and the text is the detail followed by the venue in
        // parentheses.
        assertEquals("1 school event today", reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Science fair (School hall)", reminder.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Event", shadowOf(reminder.contentIntent).getSavedIntent().getStringExtra("notification_action"));
    }

    /** Delivers a data message to the app's messaging service. */
    static void push(String action, String regNo, String title, String body) {
        // Only a data payload is built, with the keys action, regNo, title and body that the
        // service reads.
        Bundle data = new Bundle();
        data.putString("action", action);
        data.putString("regNo", regNo);
        data.putString("title", title);
        data.putString("body", body);
        // A new service is created for every push and onMessageReceived is called directly, in
        // place of delivery by the messaging library.
        ShikshyaMessagingService service = Robolectric.buildService(ShikshyaMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
    }

    /** A tap on the action's notification: its intent started, as the system starts it. */
    private Activity tap(String action) {
        // The first notification whose saved intent carries the action is started. If none
        // matches, the test fails with an AssertionError.
        for (Notification notification : notifications.getAllNotifications()) {
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            if (action.equals(intent.getStringExtra("notification_action"))) {
                return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
            }
        }
        throw new AssertionError("no notification for " + action);
    }

    /**
     * Runs waitFor with an always-true condition, then waits half a second of real time so the
     * receiver's remaining work can finish before an absence is asserted.
     */
    private static void sleep() {
        waitFor("a moment", () -> true);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
