/*
 * Tracks which app is in the foreground by polling usage events, builds per-app usage sessions for
 * a time window, and holds blocking state for the rest of the program. Foreground detection polls
 * the latest ACTIVITY_RESUMED event every 500 ms and combines it with screen-unlock state and time
 * ticks. It yields the package only while the unlock flag is set and the event falls inside the
 * interval bound. Blocking state lives in two relays, one replaying the last flag and one
 * forwarding package names live. Starting or stopping detection schedules or cancels a WorkManager
 * job.
 */
package com.zenratec.bettor_time.model.repository.detectapp

import android.app.usage.UsageEvents
import android.content.Context
import android.content.Intent
import androidx.work.WorkManager
import com.zenratec.bettor_time.BuildConfig
import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.LaunchedApp
import com.zenratec.bettor_time.model.data.ChangeTimeProvider
import com.zenratec.bettor_time.model.data.ScreenUnlockProvider
import com.zenratec.bettor_time.model.data.SystemActionProvider
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.system.DetectAppService
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.model.system.RestartDetectAppServiceWorker
import com.zenratec.bettor_time.model.system.SchedulerProvider
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import org.threeten.bp.Instant
import java.util.TreeMap
import java.util.concurrent.TimeUnit

class DetectAppRepository(
    private val context: Context,
    private val schedulerProvider: SchedulerProvider,
    private val resourceManager: ResourceManager,
    private val screenUnlockProvider: ScreenUnlockProvider,
    private val changeTimeProvider: ChangeTimeProvider,
    private val systemActionProvider: SystemActionProvider,
    private val workManager: WorkManager,
    private val prefs: Prefs
) {

    /**
     * Package names passed to setBlockAsLimit reach only the subscribers present at that moment,
     * because nothing is replayed.
     */
    private val limit = PublishRelay.create<String>()
    /**
     * Keeps the latest flag, so a late subscriber gets the current state at once. It holds no
     * value until setAppBlocking first runs.
     */
    private val blockCheck = BehaviorRelay.create<Boolean>()

    /**
     * Single.just reads the pref when this method is called, not at subscription, so a later
     * change is not seen by a stored Single.
     */
    fun getChangeBlackListDelay(): Single<Long> {
        return Single.just(prefs.changeBlackListDelay)
    }

    fun getChangeBlockingModeDelay(): Single<Long> {
        return Single.just(prefs.changeBlockingModeDelay)
    }

    /**
     * Unlike the delay getters, this reads the pref at each subscription.
     */
    fun getLastBlockedTime(): Single<Long> {
        return Single.fromCallable {
            prefs.lastBlockedTime
        }
    }

    /**
     * Pairs each ACTIVITY_RESUMED with the next ACTIVITY_PAUSED of the same package to form one
     * session. A new resume replaces any unmatched one, and a pause from another package is
     * ignored. Example: resume A at 1000, resume B at 1200, pause B at 1800 gives one session for
     * B starting at 1200 and lasting 600, while A's time is dropped.
     */
    fun getLaunchedApps(
        beginTime: Long,
        endTime: Long,
        apps: List<App>,
        blockingType: BlockingType?
    ): Single<List<LaunchedApp>> {
        return Single.fromCallable {
            val usageStatsManager = resourceManager.getUsageStatsManager()
            val usageEvents = usageStatsManager.queryEvents(beginTime, endTime)
            val usageList = arrayListOf<LaunchedApp>()
            var tempUsageEvent: UsageEvents.Event? = null

            while (usageEvents.hasNextEvent()) {
                UsageEvents.Event().also {
                    usageEvents.getNextEvent(it)

                    if (it.packageName == BuildConfig.APPLICATION_ID) {
                        return@also
                    }
                    // Events from packages not in apps are skipped. If apps lists a package twice,
                    // the later entry's blocked flag is used.
                    val app = apps.findLast { app -> app.packageName == it.packageName }
                        ?: return@also
                    when {
                        it.eventType == UsageEvents.Event.ACTIVITY_RESUMED -> {
                            tempUsageEvent = it
                        }
                        it.eventType == UsageEvents.Event.ACTIVITY_PAUSED
                                && tempUsageEvent != null
                                && it.packageName == tempUsageEvent?.packageName -> {
                            // The final flag is true only for a blocked app while the blocking
                            // type is LIMIT.
                            usageList.add(
                                LaunchedApp(
                                    app.packageName,
                                    tempUsageEvent!!.timeStamp,
                                    it.timeStamp - tempUsageEvent!!.timeStamp,
                                    app.blocked,
                                    app.blocked && blockingType == BlockingType.LIMIT
                                )
                            )
                            // Cleared so that a second pause without a new resume adds no session.
                            tempUsageEvent = null
                        }
                    }
                }
            }

            return@fromCallable usageList.toList()
        }.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
    }

    fun getMoveToBackgroundTime(): Single<Long> {
        return Single
            .fromCallable {
                // Looks back 1500 ms for the latest pause and falls back to the current time if
                // there is none.
                val event = getUsageEvent(UsageEvents.Event.ACTIVITY_PAUSED, 1500L)
                event?.timeStamp ?: System.currentTimeMillis()
            }
    }

    fun getRunningForegroundApp(): Observable<Pair<String, Long>> {
        // combineLatest emits whenever any source emits. The time tick only forces a
        // re-evaluation, and its value is dropped.
        return Observable.combineLatest(
            screenUnlockProvider.observeScreenUnlock(),
            changeTimeProvider.observeTimeTick(),
            observeCurrentForegroundAppPackage(),
            Function3<Pair<Boolean, Long>,
                    Boolean,
                    Pair<String, Long>,
                    Pair<Pair<Boolean, Long>, Pair<String, Long>>> { screenState, _, app -> screenState to app }
        ).switchMap { value ->
            Observable.fromCallable {
                // Example: with a screen-unlock Long of 10000 and an app timestamp of 9700 the
                // difference is 300, which is below 500, so the app passes. With a timestamp of
                // 9000 the difference is 1000, so the empty package with 0 is sent instead.
                if (value.first.first && value.first.second - value.second.second < DETECT_INTERVAL) {
                    value.second
                } else {
                    EMPTY_PACKAGE to 0L
                }
            }
        }
    }

    /**
     * Hands out the relay itself rather than a read-only Observable.
     */
    fun observeAppBlocking(): BehaviorRelay<Boolean> {
        return blockCheck
    }

    fun observeLimitBlock(): Observable<String> {
        return limit.subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
    }

    fun observeScreenUnlock(): Observable<Pair<Boolean, Long>> {
        return screenUnlockProvider.observeScreenUnlock()
    }

    fun observeSystemAction(): Observable<Boolean> {
        return systemActionProvider.observeSystemAction()
    }

    /**
     * The time is saved only when blocking starts, so unblocking keeps the previous
     * lastBlockedTime. Nothing happens until the Completable is subscribed.
     */
    fun setAppBlocking(blocked: Boolean): Completable {
        return Completable
            .fromCallable {
                if (blocked) {
                    prefs.lastBlockedTime = Instant.now().toEpochMilli()
                }
                blockCheck.accept(blocked)
            }
    }

    fun setBlockAsLimit(appPackage: String) {
        limit.accept(appPackage)
    }

    /**
     * The worker is scheduled only on subscription.
     */
    fun startDetectComponent(): Completable {
        return Completable.fromCallable {
            RestartDetectAppServiceWorker.startWork(workManager)
        }
    }

    fun stopDetectComponent(): Completable {
        return Completable
            .fromCallable {
                // The service is stopped and the worker job is cancelled as well.
                context.stopService(Intent(context, DetectAppService::class.java))
                RestartDetectAppServiceWorker.cancelWork(workManager)
            }
    }

    private fun getAppPackageUsingUsageManager(): Single<Pair<String, Long>> {
        return Single
            .fromCallable {
                // Looks back eight intervals (4000 ms) for the latest resume. If none is found,
                // the result is the empty package with time 0.
                getUsageEvent(UsageEvents.Event.ACTIVITY_RESUMED, DETECT_INTERVAL * 8)
                    ?.let { it.packageName to it.timeStamp }
                    ?: EMPTY_PACKAGE to 0L
            }
    }

    private fun getCurrentRunningApp(): Single<Pair<String, Long>> {
        return getAppPackageUsingUsageManager()
    }

    // Latest event of the given type within the last timeInterval milliseconds, or null.
    private fun getUsageEvent(eventType: Int, timeInterval: Long): UsageEvents.Event? {
        val mUsageStatsManager = resourceManager.getUsageStatsManager()
        val endTime = System.currentTimeMillis()
        val beginTime: Long = endTime - timeInterval
        val usageEvents = arrayListOf<UsageEvents.Event>()

        val events = mUsageStatsManager.queryEvents(beginTime, endTime)
        while (events.hasNextEvent()) {
            val event = UsageEvents.Event()
            events.getNextEvent(event)
            usageEvents.add(event)
        }

        var lastEvent: UsageEvents.Event? = null
        if (usageEvents.isNotEmpty()) {
            // The map is keyed by timestamp, so it sorts by time and lastEntry is the newest
            // event. Among events with equal timestamps, the one read later replaces the others.
            val uniqueEvents: TreeMap<Long, UsageEvents.Event> = TreeMap()
            for (usageEvent in usageEvents) {
                if (usageEvent.eventType == eventType) {
                    uniqueEvents[usageEvent.timeStamp] = usageEvent
                }
            }
            if (!uniqueEvents.isEmpty()) {
                lastEvent = uniqueEvents.lastEntry()?.value
            }
        }
        return lastEvent
    }

    private fun observeCurrentForegroundAppPackage(): Observable<Pair<String, Long>> {
        // concatMap runs one query per tick in order without overlap. Empty results and this app's
        // own package are dropped. distinctUntilChanged compares package and timestamp together,
        // so the same package emits again only when it has a new resume event.
        return Observable
            .interval(DETECT_INTERVAL, TimeUnit.MILLISECONDS)
            .concatMap { getCurrentRunningApp().toObservable() }
            .filter { it.first != EMPTY_PACKAGE }
            .filter { it.first != BuildConfig.APPLICATION_ID }
            .distinctUntilChanged()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    companion object {
        private const val EMPTY_PACKAGE = ""
        /**
         * Poll period in ms. It is also the freshness bound in getRunningForegroundApp and the
         * base of the 4000 ms lookback.
         */
        const val DETECT_INTERVAL = 500L
    }
}
