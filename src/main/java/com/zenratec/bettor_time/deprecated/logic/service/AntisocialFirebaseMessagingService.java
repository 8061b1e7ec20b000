/*
 * Receives Firebase Cloud Messaging data messages and turns them into local notifications.
 * onCreate pulls Prefs and BlackListInteractor from the Toothpick scope named server scope.
 * onMessageReceived relies on that injection and routes each message by its Type value to one of
 * the builders below. Each builder opens ApplicationActivity on tap. The trial and fallback
 * notifications share id 1003, so whichever is posted later replaces the other.
 */
package com.zenratec.bettor_time.deprecated.logic.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenratec.bettor_time.R;
import com.zenratec.bettor_time.deprecated.util.Constant;
import com.zenratec.bettor_time.model.data.storage.Prefs;
import com.zenratec.bettor_time.model.interactor.blacklist.BlackListInteractor;
import com.zenratec.bettor_time.ui.global.ApplicationActivity;

import java.util.Map;

import toothpick.Toothpick;

public class AntisocialFirebaseMessagingService extends FirebaseMessagingService {

    private static final String NOTIFICATION_CHANNEL_ID = "general_notifications";

    /**
     * These fields are not private because the member injector in this package assigns them
     * directly; each stays null until onCreate has run the injection.
     */
    public BlackListInteractor blackListInteractor;

    public Prefs prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before any message arrives, since onMessageReceived dereferences prefs.
        Toothpick.inject(this, Toothpick.openScope("server scope"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // This is logged for every message, before the token check, so the event also counts
        // messages that produce no notification.
        FirebaseAnalytics.getInstance(this).logEvent("FCM_received", null);

        if (prefs.getToken() != null && remoteMessage.getData() != null) {
            String type = remoteMessage.getData().get("Type");
            // Switching on a null String throws NullPointerException, so a missing Type goes to
            // the fallback here; unknown Type values reach the same fallback through default.
            if (type != null) {
                switch (type) {
                    case "trial finished":
                        sendFinishedTrialNotification();
                        break;
                    case "apps ignore changed":
                        reloadApps();
                        break;
                    case "check main stats":
                        processNeedOpenAppNotification(remoteMessage.getData().get("message"));
                        break;
                    default:
                        processNotificationMixpanelMessage(remoteMessage.getData());
                        break;
                }
            } else {
                processNotificationMixpanelMessage(remoteMessage.getData());
            }
        }
    }

    /**
     * Posts a one-line notification titled with the app name. notificationId decides which earlier
     * notification it replaces.
     */
    private void buildAndSendNotification(String message, PendingIntent pendingIntent, int notificationId, boolean autoCancel) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getNotificationChannelId(mNotificationManager));
        mBuilder.setSmallIcon(R.drawable.ic_back_logo);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_back_logo));
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setContentText(message);
        mBuilder.setTicker(message);
        mBuilder.setAutoCancel(autoCancel);
        mBuilder.setContentIntent(pendingIntent);
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    private void sendFinishedTrialNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notifyIntent = new Intent(this, ApplicationActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK with CLEAR_TASK discards the current task so the activity starts fresh.
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code and
        // intent first.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Constant.RequestCode.SET_NAME, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getNotificationChannelId(mNotificationManager));
        NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle();
        inboxStyle.bigText(getString(R.string.text_finished_trial));
        mBuilder.setStyle(inboxStyle);
        mBuilder.setSmallIcon(R.drawable.ic_back_logo);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_back_logo));
        mBuilder.setContentTitle(getString(R.string.challenge_over));
        mBuilder.setContentText(getString(R.string.text_finished_trial));
        mBuilder.setSubText(getString(R.string.text_finished_trial));
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(pendingIntent);
        mNotificationManager.notify(1003, mBuilder.build());
    }

    /**
     * Fallback handler that reads the mp_title and mp_message keys. For example, {mp_message:
     * Sale} with no title shows a notification titled with the app name and the body Sale. An
     * empty or missing mp_message shows nothing.
     */
    private void processNotificationMixpanelMessage(Map<String, String> data) {
        String title = data.get("mp_title");
        String message = data.get("mp_message");

        // A title equal to the challenge_over string, which is the title the trial notification
        // uses, drops the message.
        if (title != null && title.equals(getString(R.string.challenge_over)))
            return;

        if (title == null || title.isEmpty())
            title = getString(R.string.app_name);

        if (message != null && !message.isEmpty()) {
            final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notifyIntent = new Intent(this, ApplicationActivity.class);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, Constant.RequestCode.SET_NAME,
                    notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getNotificationChannelId(mNotificationManager));
            NotificationCompat.BigTextStyle inboxStyle = new NotificationCompat.BigTextStyle();
            inboxStyle.bigText(message);
            mBuilder.setStyle(inboxStyle);
            mBuilder.setSmallIcon(R.drawable.ic_back_logo);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_back_logo));
            mBuilder.setContentTitle(title);
            mBuilder.setContentText(message);
            mBuilder.setTicker(message);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(pendingIntent);
            mNotificationManager.notify(1003, mBuilder.build());
        }
    }

    /**
     * Only NEW_TASK is set, so tapping keeps an existing task. OPEN_APP serves as both the request
     * code and the notification id, so a newer message updates the older one in place.
     */
    private void processNeedOpenAppNotification(String message) {
        if (message != null) {
            Intent intent = new Intent(this, ApplicationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pi = PendingIntent.getActivity(this, Constant.Fcm.NotificationId.OPEN_APP, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            buildAndSendNotification(message, pi, Constant.Fcm.NotificationId.OPEN_APP, true);
        }
    }

    private void reloadApps() {
    }

    /**
     * Android 8.0 and later drop notifications on an unregistered channel, so the channel is
     * created before each use; creating an existing id does not fail. Older versions ignore the
     * returned id.
     */
    private String getNotificationChannelId(NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        return NOTIFICATION_CHANNEL_ID;
    }
}
