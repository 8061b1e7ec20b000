package com.zenratec.bettor_time.model.system

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.zenratec.bettor_time.entities.BaseBroadcastReceiver
import com.zenratec.bettor_time.model.data.receivers.alarm.DateChangeAlarmReceiver
import com.zenratec.bettor_time.model.data.receivers.context.AppsChangeReceiver
import com.zenratec.bettor_time.model.data.receivers.context.DateChangeReceiver
import com.zenratec.bettor_time.model.data.receivers.context.NetworkStateReceiver
import com.zenratec.bettor_time.model.data.receivers.context.ScreenStateReceiver
import com.zenratec.bettor_time.model.data.receivers.context.SystemActionReceiver
import com.zenratec.bettor_time.model.data.receivers.manifest.ChargeDeviceReceiver

/**
 * Registers the receivers that only work when registered from code. The six injected ones are
 * registered on construction; others, such as the time tick, on demand.
 */
class BroadcastReceiverManager(
    private val context: Context,
    private val resources: ResourceManager,
    timeChangeReceiver: DateChangeReceiver,
    screenStateReceiver: ScreenStateReceiver,
    appsInstallReceiver: AppsChangeReceiver,
    networkStateReceiver: NetworkStateReceiver,
    systemActionReceiver: SystemActionReceiver,
    chargeDeviceReceiver: ChargeDeviceReceiver
) {

    /**
     * The flag on each receiver keeps it from being registered twice, even by a second manager
     * given the same instances.
     */
    init {
        registerBroadcastReceiver(timeChangeReceiver, IntentFilter(Intent.ACTION_DATE_CHANGED))
        registerBroadcastReceiver(screenStateReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            // USER_PRESENT arrives once the keyguard is dismissed, so it marks an unlock rather
            // than the screen turning on.
            addAction(Intent.ACTION_USER_PRESENT)
        })
        // Package broadcasts carry "package:<name>" as data, so the filter needs that scheme.
        registerBroadcastReceiver(appsInstallReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED)
            addDataScheme("package")
        })
        // From API 24, CONNECTIVITY_ACTION reaches only receivers registered from code.
        registerBroadcastReceiver(networkStateReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        registerBroadcastReceiver(systemActionReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        // From API 26 a manifest receiver no longer gets POWER_CONNECTED.
        registerBroadcastReceiver(chargeDeviceReceiver, IntentFilter(Intent.ACTION_POWER_CONNECTED))
    }

    fun registerBroadcastReceiver(receiver: BaseBroadcastReceiver, filter: IntentFilter) {
        if (!receiver.isRegistered) {
            context.registerReceiver(receiver, filter)
            receiver.isRegistered = true
        }
    }

    fun unregisterBroadcastReceiver(receiver: BaseBroadcastReceiver) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, hence the flag check.
        if (receiver.isRegistered) {
            context.unregisterReceiver(receiver)
            // Reset so the receiver can be registered again later.
            receiver.isRegistered = false
        }
    }

    /**
     * Arms the alarm for the next local midnight, replacing any earlier one.
     */
    fun initDateChange() {
        DateChangeAlarmReceiver.initAlarmDateChange(resources.getAlarmManager(), context)
    }

}
