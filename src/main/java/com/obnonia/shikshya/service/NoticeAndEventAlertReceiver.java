/*
 * Posts a daily reminder of today's calendar events. onReceive moves the work to a new thread
 * under goAsync. notifyTodayEvents loads today's events from the database and returns early if
 * there are none; otherwise it makes sure the notification channel exists and posts one
 * notification built from the list. The database helper is acquired and released within each load,
 * so nothing is held between alarms. Every run uses NOTIFICATION_ID, so a new alert replaces any
 * earlier one still showing.
 */
package com.obnonia.shikshya.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.eventHolidays.Event;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;

import java.util.List;

/**
 * Woken every morning by AlarmScheduler (HomeActivity schedules it for 07:00). If the stored school
 * calendar has events for today it posts one notification listing them; a tap opens the app
 * through the splash screen with the "Event" action, which HomeActivity routes to the calendar.
 */
public class NoticeAndEventAlertReceiver extends BroadcastReceiver {

    private static final String TAG = "EventAlertReceiver";
    public static final String CHANNEL_ID = "shikshya_today_events";
    public static final int NOTIFICATION_ID = 7001;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context outlives this receiver call, which matters because the work
        // continues after onReceive returns.
        final Context appContext = context.getApplicationContext();
        // goAsync must be called before onReceive returns, and finish must follow exactly once;
        // until then the system treats the broadcast as still running.
        final PendingResult pendingResult = goAsync();
        // The database is read off the main thread; goAsync keeps the receiver alive meanwhile.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    notifyTodayEvents(appContext);
                } catch (RuntimeException e) {
                    Log.e(TAG, "could not read today's events", e);
                } finally {
                    // In finally so the broadcast ends whether the work succeeded, found nothing
                    // or threw.
                    pendingResult.finish();
                }
            }
        }).start();
    }

    void notifyTodayEvents(Context context) {
        List<Event> events = loadTodayEvents(context);
        // No events today means no channel is created and nothing is posted; an earlier
        // notification is left as it was.
        if (events.isEmpty()) {
            return;
        }
        createChannel(context);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, buildNotification(context, events));
    }

    private List<Event> loadTodayEvents(Context context) {
        // OpenHelperManager counts getHelper and releaseHelper calls, so each get needs its own
        // release; the finally keeps them paired even when the query throws.
        DatabaseHelper databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        try {
            return new AcademicDataAccess(databaseHelper).getTodayEvents();
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }

    private void createChannel(Context context) {
        // Notification channels exist only from API 26; on earlier versions the builder's priority
        // applies instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.event_alert_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(context.getString(R.string.event_alert_channel_description));
        // Creating a channel that already exists does not reset the user's settings for it, so
        // doing it on every alert is harmless.
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    private android.app.Notification buildNotification(Context context, List<Event> events) {
        // Example: three events give the plural title with 3 as its format argument, while one
        // event gives the singular title.
        String title = events.size() == 1
                ? context.getString(R.string.event_alert_title_one)
                : context.getString(R.string.event_alert_title_many, events.size());

        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle().setBigContentTitle(title);
        // The collapsed view shows a comma-joined summary and the expanded InboxStyle shows one
        // line per event, so "Sports day (Ground)" and "PTA meeting" become "Sports day (Ground),
        // PTA meeting".
        StringBuilder summary = new StringBuilder();
        for (Event event : events) {
            String line = describe(event);
            style.addLine(line);
            // The separator goes before every line except the first.
            if (summary.length() > 0) {
                summary.append(", ");
            }
            summary.append(line);
        }

        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(summary.toString())
                .setStyle(style)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_EVENT)
                .setContentIntent(openAppIntent(context))
                .setAutoCancel(true)
                .build();
    }

    /** "detail" or "detail (venue)". */
    private static String describe(Event event) {
        String detail = event.getDetail() == null ? "" : event.getDetail().trim();
        String venue = event.getVenue() == null ? "" : event.getVenue().trim();
        // Example: detail " Picnic " with an empty venue gives "Picnic", and with venue "Zoo" it
        // gives "Picnic (Zoo)"; a null detail with venue "Zoo" reads " (Zoo)".
        return venue.isEmpty() ? detail : detail + " (" + venue + ")";
    }

    private static PendingIntent openAppIntent(Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        // SplashScreenActivity forwards notification_action to HomeActivity when logged in;
        // "Event" opens the calendar there.
        intent.putExtra("notification_action", "Event");
        // NEW_TASK is required to start an activity from a context that is not an activity;
        // CLEAR_TOP removes screens above an existing splash instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // NOTIFICATION_ID is also the request code, so each alert updates the same PendingIntent
        // through FLAG_UPDATE_CURRENT.
        return PendingIntent.getActivity(context, NOTIFICATION_ID, intent, flags);
    }
}
