/*
 * Reports app installs and full removals to AppsChangeProvider, which is passed in through the
 * constructor. onReceive takes the package name from the intent's data string after the first
 * colon. A string with no colon is kept whole, because indexOf returns -1 and the substring then
 * starts at 0.
 */
package com.zenratec.bettor_time.model.data.receivers.context

import android.content.Context
import android.content.Intent
import com.zenratec.bettor_time.entities.AppModifiedStatus
import com.zenratec.bettor_time.entities.BaseBroadcastReceiver
import com.zenratec.bettor_time.model.data.AppsChangeProvider
import toothpick.Toothpick

class AppsChangeReceiver(
    private val appsChangeProvider: AppsChangeProvider
) : BaseBroadcastReceiver() {

    override var isRegistered = false

    override fun onReceive(context: Context?, intent: Intent) {
        // Data string has the form "package:<name>"
        val packageName = intent.dataString?.substring(intent.dataString!!.indexOf(":") + 1)
        // Only a full removal maps to REMOVED. Any other action maps to null, so nothing is
        // forwarded for it.
        val appModifiedStatus = when (intent.action) {
            Intent.ACTION_PACKAGE_FULLY_REMOVED -> AppModifiedStatus.REMOVED
            Intent.ACTION_PACKAGE_ADDED -> AppModifiedStatus.ADDED
            else -> null
        }

        Toothpick.inject(this, Toothpick.openScope("app scope"))

        // Both a non-empty name and a known status are required before the pair is sent.
        if (!packageName.isNullOrEmpty() && appModifiedStatus != null) {
            appsChangeProvider.appsModified(Pair(appModifiedStatus, packageName))
        }
    }
}
