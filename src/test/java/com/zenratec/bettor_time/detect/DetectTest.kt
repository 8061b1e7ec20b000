package com.zenratec.bettor_time.detect

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.job.JobScheduler
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.messaging.RemoteMessage
import com.zenratec.bettor_time.AppTest
import com.zenratec.bettor_time.deprecated.logic.service.AntisocialFirebaseMessagingService
import com.zenratec.bettor_time.Host
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.model.interactor.blacklist.BlackListInteractor
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository
import com.zenratec.bettor_time.model.system.DetectAppService
import com.zenratec.bettor_time.model.system.RestartDetectAppServiceWorker
import com.zenratec.bettor_time.ui.bettor_time.MainTabsFragment
import com.zenratec.bettor_time.ui.block.BlockActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import toothpick.Toothpick
import java.util.Calendar

/**
 * A logged-in user on the main tabs, with the parts of Android the detection needs: the job scheduler that runs
 * WorkManager's jobs, the system starting and stopping services, usage events, installed apps, alarms.
 */
abstract class DetectTest : AppTest() {
    val app: Context get() = RuntimeEnvironment.getApplication()
    lateinit var token: String
    /**
     * Running services, keyed by class name, as runServices keeps them.
     */
    val services = mutableMapOf<String, ServiceController<out Service>>()
    val detectService get() = services[DetectAppService::class.java.name]?.get() as DetectAppService?

    inline fun <reified T : Any> server(): T = Toothpick.openScope("server scope").getInstance(T::class.java)

    /** The process ends: its services go with it. */
    @After
    fun stopServices() = services.values.forEach { it.destroy() }

    /** Installs a casino and a notes app, grants what Prefetch asks for, logs in and waits for the main tabs. */
    fun loggedIn() {
        Host.install(CASINO, "Casino")
        Host.install(NOTES, "Notes")
        Host.grantPermissions()
        // The token is kept for direct backend calls such as unlocks().
        token = Host.registerOnServer()
        Host.throughStartup(launch())
    }

    fun tabsShown() = controller.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .any { it is MainTabsFragment && it.isResumed }

    /** The person presses Home: the app's activity goes to the background. */
    fun leaveApp() {
        // The activity is paused and stopped but not destroyed, as Home leaves it.
        controller.pause().stop()
    }

    /** The job scheduler's pending jobs for this worker's enqueued work (WorkManager tags work with the class name). */
    fun jobs(worker: Class<out ListenableWorker>): List<String> {
        val enqueued = WorkManager.getInstance(app).getWorkInfosByTag(worker.name).get()
            .filter { it.state == WorkInfo.State.ENQUEUED }.map { it.id.toString() }
        // Only jobs whose work is still enqueued count; jobs left from finished or cancelled work
        // are skipped.
        return app.getSystemService(JobScheduler::class.java).allPendingJobs
            .mapNotNull { it.extras.getString("EXTRA_WORK_SPEC_ID") }.filter { it in enqueued }
    }

    /** The job scheduler fires those jobs: WorkManager's SystemJobService starts the work. */
    fun runWork(worker: Class<out ListenableWorker>) = jobs(worker).forEach { WorkManagerImpl.getInstance(app).startWork(it) }

    /** The system creates the services the app started (once each) and destroys those it stopped. */
    @Suppress("UNCHECKED_CAST")
    fun runServices() {
        val shadow = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            // Stops are handled before starts, so a service stopped and started again in one round
            // is built anew.
            val stopped = shadow.nextStoppedService ?: break
            services.remove(stopped.component!!.className)?.destroy()
        }
        while (true) {
            val intent = shadow.nextStartedService ?: break
            val name = intent.component!!.className
            // One instance per class. Later starts reuse it and only deliver onStartCommand,
            // always with flags 0 and start id 1.
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
                .withIntent(intent).startCommand(0, 1)
        }
    }

    /** The restart worker's job runs and the detection service comes up. */
    fun detectionStarts(): Boolean {
        runWork(RestartDetectAppServiceWorker::class.java)
        // Services are run on every poll, since the work may start the service after it has begun.
        return Host.waitUntil { runServices(); detectService != null }
    }

    /** Blocks the app through the blacklist, as the Blacklist tab does; true when applied at once. */
    fun block(pkg: String): Boolean {
        // The package must already be in the repository's cache; otherwise first() throws.
        val cached = server<ApplicationsRepository>().getCachedApps().await().first { it.packageName == pkg }
        return server<BlackListInteractor>().updateAppBlock(cached.copy(blocked = true)).await().first
    }

    /** Sets the blocking mode, as the Blocking tab's confirmation does; true when applied at once. */
    fun mode(type: BlockingType, blocking: BlockingObject) =
        server<UserInteractor>().setBlockingMode(type, blocking).await().first

    /** The person opens the app: the system logs its activity as resumed (and the one before as paused). */
    fun open(pkg: String, before: String? = null) {
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        val now = System.currentTimeMillis()
        // The pause and the resume carry the same timestamp.
        if (before != null) usage.addEvent(before, now, UsageEvents.Event.ACTIVITY_PAUSED)
        usage.addEvent(pkg, now, UsageEvents.Event.ACTIVITY_RESUMED)
    }

    /** The block screen the app asked Android to open, if any. */
    fun blockScreen(): Intent? {
        val shadow = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            // Started activities other than the block screen are consumed and dropped; null once
            // none are left.
            val intent = shadow.nextStartedActivity ?: return null
            if (intent.component?.className == BlockActivity::class.java.name) return intent
        }
    }

    /** The alarm the app set for this receiver, fired as AlarmManager does when its time comes. */
    fun fireAlarm(receiver: Class<*>): Long {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // The last matching alarm is the one set most recently; none matching throws.
        val alarm = alarms.scheduledAlarms.last { shadowOf(it.operation).savedIntent.component?.className == receiver.name }
        alarms.fireAlarm(alarm)
        Host.runLooper(100)
        // Returns when the alarm was due, for checks of the schedule.
        return alarm.triggerAtTime
    }

    /** Logged in, the casino blocked, the mode set, detection running and the person gone from the app. */
    fun detectingWith(type: BlockingType, blocking: BlockingObject?) {
        loggedIn()
        // With no blocking object, the mode is left as it is.
        if (blocking != null) assertTrue(mode(type, blocking))
        // In no-blocking mode the casino is not put on the blacklist here.
        if (type != BlockingType.NONE) assertTrue(block(CASINO))
        assertTrue(detectionStarts())
        // Leaving the app comes last, after detection runs.
        leaveApp()
    }

    /** A week's schedule: the blocked hours of each Calendar day. */
    fun schedule(hours: (day: Int) -> List<Int> = { emptyList() }) =
        SchedulerBlocking(hours(Calendar.MONDAY), hours(Calendar.TUESDAY), hours(Calendar.WEDNESDAY), hours(Calendar.THURSDAY),
            hours(Calendar.FRIDAY), hours(Calendar.SATURDAY), hours(Calendar.SUNDAY))

    fun <T> waitFor(millis: Long = 5000, value: () -> T?): T? {
        var result: T? = null
        // Keeps the last value polled, which is null on timeout.
        Host.waitUntil(millis) { result = value(); result != null }
        return result
    }

    fun notification(id: Int): Notification? = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(id)

    fun errorNotification() = notification(1002)

    /** Google's servers deliver a push: the messaging service gets the message's data. */
    fun push(vararg data: Pair<String, String>) {
        // Each push gets a newly created service instance, which the message is handed to
        // directly.
        Robolectric.buildService(AntisocialFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(mapOf(*data)))
    }


    companion object {
        const val CASINO = "com.bet.casino"
        const val NOTES = "com.example.notes"
        /**
         * One hour in milliseconds.
         */
        const val HOUR = 3600_000L
    }
}
