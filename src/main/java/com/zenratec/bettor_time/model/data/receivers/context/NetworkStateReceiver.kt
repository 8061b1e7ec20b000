/*
 * Calls NetworkStateProvider.networkStateChanged for each broadcast, ignoring both the context and
 * the intent. Which network events arrive is decided by the registration filter.
 */
package com.zenratec.bettor_time.model.data.receivers.context

import android.content.Context
import android.content.Intent
import com.zenratec.bettor_time.entities.BaseBroadcastReceiver
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import toothpick.Toothpick
import javax.inject.Inject

class NetworkStateReceiver : BaseBroadcastReceiver() {

    override var isRegistered = false

    @Inject
    lateinit var networkStateProvider: NetworkStateProvider

    /**
     * The provider is injected from "app scope" when the receiver is constructed.
     */
    init {
        Toothpick.inject(this, Toothpick.openScope("app scope"))
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        networkStateProvider.networkStateChanged()
    }

}
