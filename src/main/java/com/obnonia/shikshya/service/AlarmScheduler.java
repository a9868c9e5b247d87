/*
 * Schedules daily alarms: schedule takes the first trigger time from nextOccurrence, builds the
 * broadcast PendingIntent, and passes both to AlarmManager with a one-day interval. The class
 * keeps no state; each receiver class maps to one alarm slot through its PendingIntent.
 */
package com.obnonia.shikshya.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

/**
 * Daily alarms that wake a broadcast receiver at a fixed local time. Scheduling the same receiver
 * again replaces its alarm (same PendingIntent), so calling this on every start is safe.
 */
public final class AlarmScheduler {

    /**
     * Private constructor, as only the static methods are used.
     */
    private AlarmScheduler() {
    }

    /**
     * Repeats every day at hour:minute (24-hour, local time), starting with the next occurrence:
     * today if that time is still ahead, otherwise tomorrow. The alarm is inexact, so the system
     * may batch it with others for a few minutes.
     */
    public static void schedule(Context context, Class<? extends BroadcastReceiver> receiver, int hour, int minute) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device if it is asleep when the alarm
        // is due.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                nextOccurrence(hour, minute, System.currentTimeMillis()),
                AlarmManager.INTERVAL_DAY,
                pendingIntent(context, receiver));
    }

    /** The first time at or after now that reads hour:minute:00 on the local clock. */
    static long nextOccurrence(int hour, int minute, long now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        // Keeps the date of now and replaces only the time of day.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Example: with now at 08:30 and hour 7, today's 07:00 is already past, so a day is added
        // and the result is tomorrow at 07:00. At exactly 07:00:00.000 the <= also moves it to
        // tomorrow, so the returned time is always strictly after now.
        if (calendar.getTimeInMillis() <= now) {
            // Calendar.add rolls month and year over, so a time on Dec 31 becomes Jan 1 of the
            // next year.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar.getTimeInMillis();
    }

    private static PendingIntent pendingIntent(Context context, Class<? extends BroadcastReceiver> receiver) {
        Intent intent = new Intent(context, receiver);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent already registered for the same receiver
        // and request code instead of making a second one.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists only from API 23; newer Android versions require a mutability flag
        // on every PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // One request code per receiver class, so different receivers keep separate alarms.
        return PendingIntent.getBroadcast(context, receiver.getName().hashCode(), intent, flags);
    }
}
