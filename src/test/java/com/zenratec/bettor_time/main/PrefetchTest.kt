package com.zenratec.bettor_time.main

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.zenratec.bettor_time.Host
import android.widget.TextView
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialog
import com.zenratec.bettor_time.ui.global.dialogs.ConvertAnonymousUserDialog
import com.zenratec.bettor_time.ui.global.dialogs.CustomPermissionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PrefetchTest : MainFlowTest() {

    /**
     * Job 15: Prefetch holds the user until usage access is granted, then syncs apps and account and opens the tabs;
     * packages on the ignore list or without a launch intent stay out of the app list.
     */
    @Test
    fun prefetchWaitsForUsageAccessThenSyncsAndOpensTheTabs() {
        Host.install("com.example.notes", "Notes")
        Host.install("com.example.chess", "Chess Club")
        Host.install("com.google.android.gms", "Google Play services")
        Host.install("com.google.android.googlequicksearchbox", "Google")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.keyboard"; applicationInfo = ApplicationInfo().apply { packageName = "com.example.keyboard" }
        })
        Host.grantPermissions(usageAccess = false)
        Host.registerOnServer()
        launch()
        fun dialog() = Host.screen(activity) as? CustomPermissionDialog
        fun goToSettings(grant: Boolean) {
            assertTrue(Host.describe(activity), Host.waitUntil { dialog()?.view != null })
            tap(dialog()!!.requireView(), R.id.tvCommonDialogSubmit)
            assertTrue(Host.waitUntil { dialog() == null })
            val settings = shadowOf(activity).nextStartedActivityForResult.intent
            if (grant) Host.grantUsageAccess()
            shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        }
        // The user comes back from the settings without granting: the gate asks again.
        goToSettings(false)
        goToSettings(true)
        tabs()
        val cached = Host.roomApps().map { it.packageName }.toSet()
        assertEquals(setOf("com.example.notes", "com.example.chess"), cached)
        val onServer = Host.api("GET", "api/apps/?device_id=${Host.deviceId}", token).getAsJsonArray("applications")
            .map { it.asJsonObject.get("package").asString }.toSet()
        assertEquals(cached, onServer)
        assertTrue(prefs.accountConfig != null && prefs.account != null)
    }

    /** Job 16: a user with a PIN meets the PIN dialog at start; a wrong PIN keeps them there, the right one goes on. */
    @Test
    fun job16_pinIsAskedAtStart() {
        Host.grantPermissions()
        Host.api("POST", "api/user/set_pin/", Host.registerOnServer(), mapOf("pin" to "1234"))
        launch()
        Host.enterPin(shown<AuthenticationDialog>(), "9999")
        assertTrue(Host.waitUntil { ShadowToast.getTextOfLatestToast() == "Incorrect PIN" })
        assertTrue(Host.screen(activity) is AuthenticationDialog)
        Host.enterPin(shown<AuthenticationDialog>(), "1234")
        assertTrue(Host.waitUntil { fragments().none { it is AuthenticationDialog } })
        tabs()
    }

    /** Job 43: "forgot PIN" on the start-up PIN dialog mails a reset link; once it is opened the person gets in, and the next start asks for no PIN. */
    @Test
    fun job43_forgotPinMailsAResetLink() {
        Host.grantPermissions()
        val user = Host.registerOnServer()
        Host.api("POST", "api/user/set_pin/", user, mapOf("pin" to "1234"))
        Host.api("POST", "api/user/", user, mapOf("email" to "ann@example.com"))
        launch()
        tap(shown<AuthenticationDialog>(), R.id.tvPinForgot)
        assertTrue(Host.waitUntil { ShadowToast.getTextOfLatestToast() == "A link to reset your PIN was sent to ann@example.com" })
        Host.openMailedLink()
        Host.enterPin(shown<AuthenticationDialog>(), "0000")
        tabs()
        restart()
    }

    /** Job 17: the finished trial offers an anonymous user to register an e-mail, which converts the account on the backend. */
    @Test
    fun job17_anonymousUserRegistersAnEmail() {
        Host.grantPermissions()
        val secondClient = Host.registerOnServer()
        launch()
        val dialog = shown<ConvertAnonymousUserDialog>()
        val email = "ann.${Host.deviceId}@example.com"
        dialog.findViewById<TextView>(R.id.etFloatLabelViewText).text = email
        tap(dialog, R.id.tvDialogOkButton)
        tabs()
        val user = Host.api("GET", "api/user/", secondClient).getAsJsonObject("user")
        assertEquals(email, user.get("email").asString)
        assertEquals("default", user.get("user_role").asString)
    }

    /** Job 17's cancel: the decline is recorded, so the trial check no longer asks; the tabs open. */
    @Test
    fun declinedConversionIsNotAskedAgain() {
        Host.grantPermissions()
        Host.registerOnServer()
        launch()
        tap(shown<ConvertAnonymousUserDialog>(), R.id.tvDialogCancelButton)
        tabs()
        assertTrue(prefs.accountConfig!!.isAnonymousUserConverted)
        assertFalse(server<UserInteractor>().shouldConvertAnonymousUser().await())
    }
}
