/*
 * Handles push data messages in onMessageReceived. A message without action is dropped; otherwise
 * regNo gets a default, the section's badge and, for Complain, the unread chat list are written to
 * AppPreferences, and then a notification is posted and a broadcast limited to this package is
 * sent. BADGES is filled once in the static block and only read afterwards. Notification ids come
 * from action plus regNo, so repeats for the same section and student replace each other.
 */
package com.obnonia.shikshya.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.ui.splashScreen.SplashScreenActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's push receiver. A data message carries "action" (the section: Exam, Homework, Account,
 * Notice, Event, Calendar, Complain, Leave, Onlineclass, Attendance, Contact, SHIKSHYA or
 * StudentUpdate), "regNo" (the student it is about; "n-a" when none), for Complain the chat's
 * "subjectId", and the "title" and "body" to show. For each one it posts a notification whose tap
 * opens SplashScreenActivity with the extras notification_action and REGNO (Splash hands them to
 * HomeActivity.handleNotificationAction), sets the section's badge pref that HomeFragment shows,
 * and sends the in-app "shikshya_notice" broadcast (extras section and regNo) so that an open
 * screen of that section reloads.
 */
public class ShikshyaMessagingService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = "shikshya_push";

    /** The badge pref of each section, as HomeFragment.updateNotificationBadges reads them. */
    private static final Map<String, String> BADGES = new HashMap<>();

    static {
        // Actions with no entry here, such as Notice, SHIKSHYA and StudentUpdate, set no badge but
        // still notify and broadcast.
        BADGES.put("Account", "account_noti");
        BADGES.put("Exam", "exam_noti");
        BADGES.put("Homework", "homework_noti");
        // Event and Calendar share one badge, so either action lights the same calendar badge.
        BADGES.put("Event", "calender_noti");
        BADGES.put("Calendar", "calender_noti");
        BADGES.put("Complain", "complain_noti");
        BADGES.put("Attendance", "attend_noti");
        BADGES.put("Contact", "contact_noti");
        BADGES.put("Leave", "leave_noti");
        BADGES.put("Onlineclass", "online_class_noti");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        String action = data.get("action");
        // Messages without action, including those whose data map is empty, are ignored entirely:
        // no badge, no notification, no broadcast.
        if (action == null) {
            return;
        }
        // The screens' receivers and handleNotificationAction compare regNo without a null check.
        String regNo = data.get("regNo") == null ? "n-a" : data.get("regNo");

        AppPreferences prefs = AppPreferences.getInstance(this);
        if (BADGES.containsKey(action)) {
            // The badge is set to 1, not counted up, so several messages for one section still
            // leave it at 1.
            prefs.putInt(BADGES.get(action), 1);
        }
        // ComplainHomeActivity bolds the chats whose subject id is in unread_chats ("id::" list).
        if (action.equals("Complain") && data.get("subjectId") != null) {
            // Appends with no duplicate check: two Complain messages for subject 12 turn "" into
            // "12::12::".
            prefs.putString("unread_chats", prefs.getString("unread_chats", "") + data.get("subjectId") + "::");
        }
        notify(action, regNo, data.get("title"), data.get("body"));
        // setPackage keeps the broadcast inside this app, and sending it after the prefs are
        // written means a screen that reloads on it sees the new badge state.
        sendBroadcast(new Intent("shikshya_notice").setPackage(getPackageName())
                .putExtra("section", action).putExtra("regNo", regNo));
    }

    private void notify(String action, String regNo, String title, String body) {
        // Example: Homework for regNo "1001" and Homework for "n-a" get different ids and so
        // separate notifications, while a second Homework for "1001" replaces the first.
        int id = (action + regNo).hashCode();
        Intent intent = new Intent(this, SplashScreenActivity.class)
                .putExtra("notification_action", action)
                .putExtra("REGNO", regNo)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the same id, so FLAG_UPDATE_CURRENT refreshes the extras of the
        // PendingIntent that notification already uses.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Recreating the channel on every message is harmless; an existing channel keeps the
            // importance the user chose.
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title == null ? getString(R.string.app_name) : title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, intent, flags));
        NotificationManagerCompat.from(this).notify(id, builder.build());
    }
}
