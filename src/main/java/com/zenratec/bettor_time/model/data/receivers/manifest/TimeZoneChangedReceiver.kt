/*
 * Passes the new time zone ID to ChangeTimeZoneProvider when ACTION_TIMEZONE_CHANGED arrives.
 * Injection from "app scope" runs on every broadcast rather than at construction.
 */
package com.zenratec.bettor_time.model.data.receivers.manifest

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenratec.bettor_time.model.data.ChangeTimeZoneProvider
import toothpick.Toothpick
import javax.inject.Inject

class TimeZoneChangedReceiver : BroadcastReceiver() {

    companion object {
        private const val KEY_TIME_ZONE = "time-zone"
    }

    @Inject
    lateinit var timeZoneProvider: ChangeTimeZoneProvider

    override fun onReceive(context: Context?, intent: Intent?) {
        Toothpick.inject(this, Toothpick.openScope("app scope"))

        val action = intent?.action
        // A null intent or a missing "time-zone" extra falls back to "UTC".
        val timeZoneID = intent?.getStringExtra(KEY_TIME_ZONE) ?: "UTC"

        // A null action makes equals return false, so the provider is not called.
        if (action.equals(Intent.ACTION_TIMEZONE_CHANGED, false)) {
            timeZoneProvider.onTimeZoneChanged(timeZoneID)
        }
    }
}
