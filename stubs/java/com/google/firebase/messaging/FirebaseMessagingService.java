// Stand-in for Firebase com.google.firebase.messaging.FirebaseMessagingService (the real AAR cannot start here; no Google cloud).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base class of the app's push service; it receives nothing itself (no cloud sends pushes here): the host calls a subclass's onMessageReceived. */
public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
