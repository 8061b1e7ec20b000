package com.zenratec.bettor_time.model.data.receivers.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import com.zenratec.bettor_time.model.data.ChangeTimeProvider
import com.zenratec.bettor_time.model.system.NotificationManager
import com.zenratec.bettor_time.model.system.ResourceManager

import e.a.x.a

import l.b.a.c_2
import l.b.a.d_2
import l.b.a.f_2
import l.b.a.n_2
import l.b.a.q
import l.b.a.r.e_2

import toothpick.Toothpick

class DateChangeAlarmReceiver : BroadcastReceiver() {

    companion object {

        private const val REQUEST_CODE_CHANGE_TIME = 15

        fun initAlarmDateChange(alarmManager: AlarmManager, context: Context) {
            val time = f_2.g
            val zone = n_2.m()
            val now = c_2.n(System.currentTimeMillis())
            val offset = zone.l().a(now)
            // Current local date: epoch seconds shifted by the zone offset, in whole days
            val today = d_2.E(a.x(now.f + offset.k, 86400L))
            val midnight = l.b.a.e_2.y(today, time).C(1L)
            val zonedTriggerTime: e_2 = q.A(midnight, n_2.m())
            // The request code is fixed and FLAG_UPDATE_CURRENT is used, so rescheduling replaces
            // any earlier date-change alarm instead of adding a second one.
            val pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_CHANGE_TIME,
                Intent(context, DateChangeAlarmReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
            alarmManager.set(AlarmManager.RTC_WAKEUP, zonedTriggerTime.q().s(), pendingIntent)
        }
    }

    lateinit var resourceManager: ResourceManager
    lateinit var notificationManager: NotificationManager
    lateinit var changeTimeProvider: ChangeTimeProvider

    override fun onReceive(context: Context, intent: Intent) {
        // This receiver uses "app scope", unlike the blocking receivers, which use "server scope".
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        changeTimeProvider.dateChanged()
        // The alarm is re-armed for the next day only on M and above. On older versions it fires
        // once per initAlarmDateChange call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initAlarmDateChange(resourceManager.alarmManager, context)
        }
    }

}
