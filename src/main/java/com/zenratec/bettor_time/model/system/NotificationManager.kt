package com.zenratec.bettor_time.model.system

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.entities.NotificationErrorType
import com.zenratec.bettor_time.extensions.getAppName

/**
 * The app's notifications: the one that keeps the detection service in the foreground and a
 * single error notification, which a new error replaces.
 */
class NotificationManager(
    private val context: Context,
    private val resourceManager: ResourceManager
) {

    companion object {
        /**
         * Shared with DetectAppService's startForeground. It differs from ERROR_NOTIFICATION_ID so
         * an error never replaces the service notification.
         */
        const val DETECT_SERVICE_NOTIFICATION_ID = 1001
        private const val ERROR_NOTIFICATION_ID = 1002
        /**
         * The system keeps channels by id; a new id makes a new channel and leaves the user's
         * settings on the old one.
         */
        private const val SERVICE_CHANNEL_ID = "detect app service"
        private const val ERROR_CHANNEL_ID = "errors"
    }

    private val notificationManager = NotificationManagerCompat.from(context)

    init {
        // Creating an existing channel again changes nothing, so every instance may do it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance keeps the lasting service notification silent.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    SERVICE_CHANNEL_ID,
                    resourceManager.getString(R.string.notification_channel_service),
                    android.app.NotificationManager.IMPORTANCE_LOW
                )
            )
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    ERROR_CHANNEL_ID,
                    resourceManager.getString(R.string.notification_channel_errors),
                    android.app.NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        }
    }

    /**
     * Tapping a notification opens the app.
     */
    private fun openAppIntent(): PendingIntent =
        PendingIntent.getActivity(
            context,
            0,
            Screens.ApplicationFlow.getActivityIntent(context),
            PendingIntent.FLAG_UPDATE_CURRENT
        )

    /**
     * Ongoing, so it cannot be swiped away while the service runs. PRIORITY_LOW does below API 26
     * what the channel importance does from API 26 on.
     */
    fun getDetectServiceNotification(): Notification =
        NotificationCompat.Builder(context, SERVICE_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_back_logo)
            .setContentTitle(resourceManager.getString(R.string.app_name))
            .setContentText(resourceManager.getString(R.string.notification_service_running))
            .setContentIntent(openAppIntent())
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .build()

    /**
     * DETECT names the app that could not be blocked; packageName is used only for it.
     */
    fun showErrorNotification(type: NotificationErrorType, packageName: String? = null) {
        val text = when (type) {
            NotificationErrorType.AUTH -> resourceManager.getString(R.string.authorization_error)
            // Shows the app label when found, else the package name itself.
            NotificationErrorType.DETECT -> resourceManager.getString(
                R.string.notification_error_detect,
                packageName?.let { context.getAppName(it) ?: it } ?: ""
            )
            NotificationErrorType.UNKNOWN -> resourceManager.getString(R.string.something_wrong)
        }
        // BigTextStyle lets the full text show when expanded; auto cancel removes it once tapped.
        val notification = NotificationCompat.Builder(context, ERROR_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_back_logo)
            .setContentTitle(resourceManager.getString(R.string.app_name))
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentIntent(openAppIntent())
            .setAutoCancel(true)
            .build()
        // The same id each time, so a new error replaces the one shown.
        notificationManager.notify(ERROR_NOTIFICATION_ID, notification)
    }

    fun closeErrorNotification() {
        // Cancelling when nothing is shown does nothing.
        notificationManager.cancel(ERROR_NOTIFICATION_ID)
    }

}
