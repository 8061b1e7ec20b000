package com.zenratec.bettor_time

import com.zenratec.bettor_time.ui.registration.RegistrationGetStartedFragment
import org.junit.Assert.assertTrue
import org.junit.Test

class StartTest : AppTest() {

    /** Job 1: the Application opens the DI scopes and the launcher activity shows the first wizard screen. */
    @Test
    fun newUserSeesTheWizard() {
        val activity = launch()
        assertTrue(Host.waitUntil { Host.screen(activity) is RegistrationGetStartedFragment })
    }
}
