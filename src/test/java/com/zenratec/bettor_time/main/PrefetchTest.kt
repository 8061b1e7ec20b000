package com.zenratec.bettor_time.main

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.bettor_time.MainTabsFragment
import com.zenratec.bettor_time.ui.global.dialogs.CustomPermissionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PrefetchTest : MainFlowTest() {

    /**
     * Job 15: Prefetch holds the user until usage access is granted, then syncs apps and account and opens the tabs;
     * packages on the ignore list or without a launch intent stay out of the app list.
     */
    @Test
    fun prefetchWaitsForUsageAccessThenSyncsAndOpensTheTabs() {
        install("com.example.notes", "Notes")
        install("com.example.chess", "Chess Club")
        install("com.google.android.gms", "Google Play services")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.keyboard"; applicationInfo = ApplicationInfo().apply { packageName = "com.example.keyboard" }
        })
        grantOthers()
        Host.registerOnServer()
        start()
        fun dialog() = Host.screen(activity) as? CustomPermissionDialog
        fun goToSettings(grant: Boolean) {
            assertTrue(Host.describe(activity), Host.waitUntil { dialog()?.view != null })
            tap(dialog()!!.requireView(), R.id.tvCommonDialogSubmit)
            assertTrue(Host.waitUntil { dialog() == null })
            val settings = shadowOf(activity).nextStartedActivityForResult.intent
            if (grant) grantUsageAccess()
            shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null)
        }
        // The user comes back from the settings without granting: the gate asks again.
        goToSettings(false)
        goToSettings(true)
        tabs()
        val cached = roomApps().map { it.packageName }.toSet()
        assertEquals(setOf("com.example.notes", "com.example.chess"), cached)
        val onServer = Host.api("GET", "api/apps/?device_id=${Host.deviceId}", token).getAsJsonArray("applications")
            .map { it.asJsonObject.get("package").asString }.toSet()
        assertEquals(cached, onServer)
        assertTrue(prefs.accountConfig != null && prefs.account != null)
    }
}
