package com.zenratec.bettor_time.main

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import com.zenratec.bettor_time.AppTest
import com.zenratec.bettor_time.Host
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

class ProbeTest : AppTest() {
    @Test
    fun probe() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager)
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowSettings.setCanDrawOverlays(true)
        Host.registerOnServer()
        val a = launch()
        for (i in 0 until 8) { Host.runLooper(1000); println(Host.describe(a)) }
    }
}
