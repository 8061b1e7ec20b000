/*
 * Calls SystemActionProvider.handleSystemAction when system dialogs are closed because the home
 * key or recent-apps key was pressed. Every other reason, and every other action, is ignored.
 */
package com.zenratec.bettor_time.model.data.receivers.context

import android.content.Context
import android.content.Intent
import com.zenratec.bettor_time.entities.BaseBroadcastReceiver
import com.zenratec.bettor_time.model.data.SystemActionProvider

class SystemActionReceiver(private val systemActionProvider: SystemActionProvider)
    : BaseBroadcastReceiver() {

    override var isRegistered = false

    override fun onReceive(context: Context, intent: Intent?) {
        // equals on a nullable String returns false when the action is null, so a null intent
        // never passes.
        if (intent?.action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, false)) {
            val reason = intent?.getStringExtra(SYSTEM_ACTION_REASON)

            // A missing "reason" extra gives null, which matches neither key.
            if (reason == HOME_KEY || reason == RECENT_APPS) {
                systemActionProvider.handleSystemAction()
            }
        }
    }

    companion object {
        private const val SYSTEM_ACTION_REASON = "reason"
        private const val HOME_KEY = "homekey"
        private const val RECENT_APPS = "recentapps"
    }
}
