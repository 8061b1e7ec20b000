/*
 * Schedules and handles the alarm that applies a pending blocking-mode change through
 * UserInteractor. init stores the BlockingType name and the blocking object's JSON as string
 * extras. onReceive injects from the "server scope", maps the type back to a concrete
 * BlockingObject class and deserializes the JSON with Gson. It then calls
 * updateBlockingModeAfterDelay and discards both the result and any errors.
 */
package com.zenratec.bettor_time.model.data.receivers.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.EmptyBlockingObject
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.entities.TimerBlocking
import com.zenratec.bettor_time.model.interactor.user.UserInteractor

import com.google.gson.Gson

import toothpick.Toothpick

class ChangeBlockingModeAlarmReceiver : BroadcastReceiver() {

    companion object {

        private const val REQUEST_KEY_BLOCKING_TYPE = 30

        private const val BLOCKING_TYPE = "blocking type"
        private const val BLOCKING_OBJECT = "blocking object"

        fun init(alarmManager: AlarmManager, context: Context, triggerAtMillis: Long, blockingType: BlockingType, blockingObject: String) {
            val intent = Intent(context, ChangeBlockingModeAlarmReceiver::class.java)
            intent.run {
                putExtra(BLOCKING_TYPE, blockingType.toString())
                putExtra(BLOCKING_OBJECT, blockingObject)
            }
            // The fixed request code combined with FLAG_UPDATE_CURRENT keeps a single such alarm,
            // so scheduling again replaces both the extras and the trigger time.
            val pendingIntent = PendingIntent.getBroadcast(context, REQUEST_KEY_BLOCKING_TYPE, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent)
        }
    }

    lateinit var userInteractor: UserInteractor
    lateinit var gson: Gson

    override fun onReceive(context: Context, intent: Intent) {
        Toothpick.inject(this, Toothpick.openScope("server scope"))
        // Upper-casing lets a lower-case stored name still match, while a name that is not a
        // constant makes valueOf throw IllegalArgumentException.
        val blockingType = intent.getStringExtra(BLOCKING_TYPE)?.toUpperCase()?.let { BlockingType.valueOf(it) }
        // A missing extra gives a null type, which lands in the else branch with
        // EmptyBlockingObject, but no update follows because blockingType?.let skips it.
        val blockingObjectClass = when (blockingType) {
            BlockingType.TIMER -> TimerBlocking::class.java
            BlockingType.LIMIT -> LimitBlocking::class.java
            BlockingType.SCHEDULER -> SchedulerBlocking::class.java
            else -> EmptyBlockingObject::class.java
        }
        val blockingObject = gson.fromJson(intent.getStringExtra(BLOCKING_OBJECT), blockingObjectClass) as BlockingObject?
        blockingType?.let {
            // The !! throws if Gson returned null, for example when the JSON extra is absent.
            userInteractor.updateBlockingModeAfterDelay(it, blockingObject!!)
                .subscribe({}, {})
        }
    }

}
