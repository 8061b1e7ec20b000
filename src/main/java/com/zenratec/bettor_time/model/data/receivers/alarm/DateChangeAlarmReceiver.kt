/*
 * Keeps a daily alarm at the next local midnight and reports each date change to
 * ChangeTimeProvider. initAlarmDateChange works out today's date in the system zone, takes
 * midnight of the next day and sets a wake-up alarm for that instant. onReceive injects from the
 * "app scope" and calls dateChanged. On API 23 and above it then sets the alarm again for the
 * following midnight.
 */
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

import org.threeten.bp.jdk8.Jdk8Methods

import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.chrono.ChronoZonedDateTime

import toothpick.Toothpick

class DateChangeAlarmReceiver : BroadcastReceiver() {

    companion object {

        private const val REQUEST_CODE_CHANGE_TIME = 15

        fun initAlarmDateChange(alarmManager: AlarmManager, context: Context) {
            val time = LocalTime.MIDNIGHT
            val zone = ZoneId.systemDefault()
            val now = Instant.ofEpochMilli(System.currentTimeMillis())
            val offset = zone.rules.getOffset(now)
            // Current local date: epoch seconds shifted by the zone offset, in whole days
            val today = LocalDate.ofEpochDay(Jdk8Methods.floorDiv(now.epochSecond + offset.totalSeconds, 86400L))
            // For example, at 22:30 on the 5th in a +02:00 zone, today is the 5th and the trigger
            // is 00:00 on the 6th local time, which is 22:00 UTC on the 5th.
            val midnight = LocalDateTime.of(today, time).plusDays(1L)
            // If that midnight falls in a daylight-saving gap, ZonedDateTime.of moves it forward
            // by the length of the gap.
            val zonedTriggerTime: ChronoZonedDateTime<LocalDate> = ZonedDateTime.of(midnight, ZoneId.systemDefault())
            val pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_CHANGE_TIME,
                Intent(context, DateChangeAlarmReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
            alarmManager.set(AlarmManager.RTC_WAKEUP, zonedTriggerTime.toInstant().toEpochMilli(), pendingIntent)
        }
    }

    lateinit var resourceManager: ResourceManager
    lateinit var notificationManager: NotificationManager
    lateinit var changeTimeProvider: ChangeTimeProvider

    override fun onReceive(context: Context, intent: Intent) {
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        changeTimeProvider.dateChanged()
        // Below API 23 this receiver does not set a new alarm itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initAlarmDateChange(resourceManager.alarmManager, context)
        }
    }

}
