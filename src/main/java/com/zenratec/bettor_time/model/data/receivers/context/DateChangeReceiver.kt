/*
 * Passes each broadcast it receives to ChangeTimeProvider.dateChanged without reading the action,
 * so which broadcasts arrive is decided where the receiver is registered.
 */
package com.zenratec.bettor_time.model.data.receivers.context

import android.content.Context
import android.content.Intent
import com.zenratec.bettor_time.entities.BaseBroadcastReceiver
import com.zenratec.bettor_time.model.data.ChangeTimeProvider
import toothpick.Toothpick
import javax.inject.Inject

class DateChangeReceiver : BaseBroadcastReceiver() {

    override var isRegistered = false

    @Inject
    lateinit var changeTimeProvider: ChangeTimeProvider

    /**
     * Injection from "app scope" runs once, at construction, so changeTimeProvider is set before
     * any onReceive reads it.
     */
    init {
        Toothpick.inject(this, Toothpick.openScope("app scope"))
    }

    override fun onReceive(context: Context, intent: Intent) {
        changeTimeProvider.dateChanged()
    }

}
