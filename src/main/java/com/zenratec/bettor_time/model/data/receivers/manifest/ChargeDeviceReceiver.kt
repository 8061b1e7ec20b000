/*
 * When power is connected and the user is logged in, runs
 * DetectAppInteractor.checkDetectComponent. Its dependencies are injected from "server scope"
 * rather than "app scope".
 */
package com.zenratec.bettor_time.model.data.receivers.manifest

import android.content.Context
import android.content.Intent
import com.zenratec.bettor_time.entities.BaseBroadcastReceiver
import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor
import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor
import toothpick.Toothpick
import javax.inject.Inject

class ChargeDeviceReceiver : BaseBroadcastReceiver() {

    override var isRegistered = false

    @Inject
    lateinit var detectAppInteractor: DetectAppInteractor

    @Inject
    lateinit var registrationInteractor: RegistrationInteractor

    /**
     * Injection runs at construction, so both interactors are set before onReceive uses them.
     */
    init {
        Toothpick.inject(this, Toothpick.openScope("server scope"))
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Charging alone is not enough; a logged-out user triggers no check.
        if (intent.action == Intent.ACTION_POWER_CONNECTED && registrationInteractor.isLoggedIn())
            checkServices()
    }

    /**
     * Subscribes to checkDetectComponent and lets it run; nothing else is done with its result
     * here.
     */
    private fun checkServices(){
        detectAppInteractor.checkDetectComponent().subscribe()
    }

}
