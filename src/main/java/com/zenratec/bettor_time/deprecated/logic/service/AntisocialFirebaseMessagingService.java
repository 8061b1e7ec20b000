package com.zenratec.bettor_time.deprecated.logic.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import c.j.b.l_2;
import c.j.b.m_2;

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

    public BlackListInteractor blackListInteractor;

    public Prefs prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fields are filled from the "server scope" before any message arrives; onMessageReceived
        // dereferences prefs with no null check.
        Toothpick.inject(this, Toothpick.openScope("server scope"));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        FirebaseAnalytics.getInstance(this).logEvent("FCM_received", null);

        // Messages are ignored entirely while no token is stored.
        if (prefs.getToken() != null && remoteMessage.getData() != null) {
            // The "Type" key is case-sensitive; messages without it, or with an unknown value,
            // fall through to the mp_title/mp_message handler.
            String type = remoteMessage.getData().get("Type");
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
     * Shared builder for a plain notification with the app name as title and the given tap action
     * and id.
     */
    private void buildAndSendNotification(String message, PendingIntent pendingIntent, int notificationId, boolean autoCancel) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        m_2 mBuilder = new m_2(this, null);
        mBuilder.t.icon = R.drawable.ic_back_logo;
        mBuilder.f(BitmapFactory.decodeResource(getResources(), R.drawable.ic_back_logo));
        mBuilder.d(getString(R.string.app_name));
        mBuilder.c(message);
        mBuilder.t.tickerText = m_2.b(message);
        mBuilder.e(Notification.FLAG_AUTO_CANCEL, autoCancel);
        mBuilder.g = pendingIntent;
        mNotificationManager.notify(notificationId, mBuilder.a());
    }

    private void sendFinishedTrialNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notifyIntent = new Intent(this, ApplicationActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_CANCEL_CURRENT invalidates any earlier PendingIntent with the same request code
        // before creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, Constant.RequestCode.SET_NAME, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        m_2 mBuilder = new m_2(this, null);
        l_2 inboxStyle = new l_2();
        inboxStyle.d(getString(R.string.text_finished_trial));
        mBuilder.g(inboxStyle);
        mBuilder.t.icon = R.drawable.ic_back_logo;
        mBuilder.f(BitmapFactory.decodeResource(getResources(), R.drawable.ic_back_logo));
        mBuilder.d(getString(R.string.challenge_over));
        mBuilder.c(getString(R.string.text_finished_trial));
        mBuilder.h(getString(R.string.text_finished_trial));
        mBuilder.e(Notification.FLAG_AUTO_CANCEL, true);
        mBuilder.g = pendingIntent;
        mNotificationManager.notify(1003, mBuilder.a());
    }

    private void processNotificationMixpanelMessage(Map<String, String> data) {
        String title = data.get("mp_title");
        String message = data.get("mp_message");

        // A title equal to the localized challenge_over text is dropped, since the trial-finished
        // notification already uses that title.
        if (title != null && title.equals(getString(R.string.challenge_over)))
            return;

        if (title == null || title.isEmpty())
            title = getString(R.string.app_name);

        // Null or empty messages post nothing; an empty title still falls back to app_name.
        if (message != null && !message.isEmpty()) {
            final NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notifyIntent = new Intent(this, ApplicationActivity.class);
            notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, Constant.RequestCode.SET_NAME,
                    notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            m_2 mBuilder = new m_2(this, null);
            l_2 inboxStyle = new l_2();
            inboxStyle.d(message);
            mBuilder.g(inboxStyle);
            mBuilder.t.icon = R.drawable.ic_back_logo;
            mBuilder.f(BitmapFactory.decodeResource(getResources(), R.drawable.ic_back_logo));
            mBuilder.d(title);
            mBuilder.c(message);
            mBuilder.t.tickerText = m_2.b(message);
            mBuilder.e(Notification.FLAG_AUTO_CANCEL, true);
            mBuilder.g = pendingIntent;
            // Shares id 1003 with the trial notification, so each replaces the other instead of
            // stacking.
            mNotificationManager.notify(1003, mBuilder.a());
        }
    }

    private void processNeedOpenAppNotification(String message) {
        if (message != null) {
            Intent intent = new Intent(this, ApplicationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Its own id 1007 is used both as request code and notification id, so this notice
            // never replaces the 1003 ones.
            PendingIntent pi = PendingIntent.getActivity(this, 1007, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            buildAndSendNotification(message, pi, 1007, true);
        }
    }

    private void reloadApps() {
    }
}
