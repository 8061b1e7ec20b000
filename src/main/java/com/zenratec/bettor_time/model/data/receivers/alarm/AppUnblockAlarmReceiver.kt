/*
 * Schedules and handles a one-shot wake-up alarm that passes an App back to ApplicationsInteractor
 * for its delayed unblock. init puts the App as a Parcelable inside a Bundle extra and sets the
 * alarm. onReceive injects from the "server scope", unpacks the App and runs
 * updateAppBlockAfterDelay, ignoring both its result and its errors.
 */
package com.zenratec.bettor_time.model.data.receivers.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor

import javax.inject.Inject

import toothpick.Toothpick

class AppUnblockAlarmReceiver : BroadcastReceiver() {

    companion object {

        private const val APP_UNBLOCK = "appunblock"
        private const val APP_UNBLOCK_BUNDLE = "appunblock bundle"

        fun init(alarmManager: AlarmManager, context: Context, triggerAtMillis: Long, app: App) {
            val intent = Intent(context, AppUnblockAlarmReceiver::class.java)
            val bundle = Bundle().apply {
                putParcelable(APP_UNBLOCK, app)
            }
            intent.putExtra(APP_UNBLOCK_BUNDLE, bundle)
            // One alarm per app, keyed by its package name
            val alarmIntent = PendingIntent.getBroadcast(context, app.packageName.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT)
            // RTC_WAKEUP reads triggerAtMillis as wall-clock epoch time and wakes the device.
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarmIntent)
        }
    }

    @Inject
    lateinit var applicationsInteractor: ApplicationsInteractor

    override fun onReceive(context: Context, intent: Intent) {
        // Injection must come first, since applicationsInteractor is lateinit.
        Toothpick.inject(this, Toothpick.openScope("server scope"))
        val app = intent.getBundleExtra(APP_UNBLOCK_BUNDLE)?.getParcelable<App>(APP_UNBLOCK)
        // A missing bundle or App means nothing is done.
        app?.let {
            applicationsInteractor
                .updateAppBlockAfterDelay(it)
                .subscribe({}, {})
        }
    }

}
