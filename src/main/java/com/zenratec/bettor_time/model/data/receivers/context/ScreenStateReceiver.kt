/*
 * Keeps ScreenUnlockProvider in step with the device's lock state. It uses
 * PowerManager.isInteractive, reached through ResourceManager, to check whether the screen is
 * actually on.
 */
package com.zenratec.bettor_time.model.data.receivers.context

import android.content.Context
import android.content.Intent
import com.zenratec.bettor_time.entities.BaseBroadcastReceiver
import com.zenratec.bettor_time.model.data.ScreenUnlockProvider
import com.zenratec.bettor_time.model.system.ResourceManager
import toothpick.Toothpick
import javax.inject.Inject

class ScreenStateReceiver : BaseBroadcastReceiver(){

    override var isRegistered = false

    @Inject
    lateinit var screenUnlockProvider: ScreenUnlockProvider

    @Inject
    lateinit var resourceManager: ResourceManager

    /**
     * Injection must come first, because isScreenOn reads resourceManager. When the screen is
     * already on at construction, unlock is reported at once, without waiting for a broadcast.
     */
    init {
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        if (isScreenOn())
            screenUnlockProvider.unlock()
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == Intent.ACTION_USER_PRESENT)
            screenUnlockProvider.unlock()

        // SCREEN_OFF only reports a lock if the power manager confirms the device is no longer
        // interactive.
        if (intent.action == Intent.ACTION_SCREEN_OFF && !isScreenOn())
            screenUnlockProvider.lock()
    }

    private fun isScreenOn() = resourceManager.powerManager.isInteractive

}
