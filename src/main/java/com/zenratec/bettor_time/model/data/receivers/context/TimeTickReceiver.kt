/*
 * Calls ChangeTimeProvider.timeTicked for each broadcast received, regardless of its action or the
 * context.
 */
package com.zenratec.bettor_time.model.data.receivers.context

import android.content.Context
import android.content.Intent
import com.zenratec.bettor_time.entities.BaseBroadcastReceiver
import com.zenratec.bettor_time.model.data.ChangeTimeProvider

class TimeTickReceiver(private val changeTimeProvider: ChangeTimeProvider) : BaseBroadcastReceiver(){

    override var isRegistered = false

    override fun onReceive(context: Context?, intent: Intent) {
        changeTimeProvider.timeTicked()
    }

}
