package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service base class: Google's push servers can't be
 * reached here, so nothing delivers messages by itself; a test (or a caller) hands a RemoteMessage
 * to onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

    /** A data message arrived. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
