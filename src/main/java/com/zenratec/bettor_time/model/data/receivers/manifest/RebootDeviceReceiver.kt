package com.zenratec.bettor_time.model.data.receivers.manifest

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor
import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor
import toothpick.Toothpick
import javax.inject.Inject

/**
 * On boot completed, rechecks the detect component for a logged in user.
 */
class RebootDeviceReceiver : BroadcastReceiver() {

    @Inject
    lateinit var detectAppInteractor: DetectAppInteractor

    @Inject
    lateinit var registrationInteractor: RegistrationInteractor

    companion object {
        const val REQUEST_CODE_CHANGE_TIME = 15
    }

    /**
     * Other actions, and boot while logged out, do nothing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Injection runs on every broadcast, not in init: a host may create the receiver before the
        // Application has opened the server scope.
        Toothpick.inject(this, Toothpick.openScope("server scope"))
        if (intent.action == Intent.ACTION_BOOT_COMPLETED && registrationInteractor.isLoggedIn())
            checkServices()
    }

    private fun checkServices() {
        detectAppInteractor.checkDetectComponent().subscribe()
    }

}
