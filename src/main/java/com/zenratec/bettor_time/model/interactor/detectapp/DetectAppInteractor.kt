/*
 * Watches the foreground app and decides, from the account's blocking mode, whether to report it
 * as blocked; otherwise it records how long the previous foreground app ran. observeBlockingApp
 * drives this: each RunningApp from getRunningApp goes through checkForBlock (timer, scheduler or
 * limit) or to updateUsageTime, which pairs the app stored in lastRunningApp with the repository's
 * move-to-background time. The limit check also arms a one-shot timer, held in
 * limitTimerDisposable, that marks the current app as limit-blocked when the allowance runs out.
 * Recording limit usage disposes that timer so the next check re-arms it with the new remainder.
 * The other public methods pass repository streams and flags through, some filtered.
 */
package com.zenratec.bettor_time.model.interactor.detectapp

import android.util.Log

import com.zenratec.bettor_time.entities.Account
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.LaunchedApp
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.RunningApp
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository
import com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository
import com.zenratec.bettor_time.model.repository.time.TimeRepository
import com.zenratec.bettor_time.model.system.SchedulerProvider

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

import java.util.Calendar
import java.util.concurrent.TimeUnit

class DetectAppInteractor(
    private val detectAppRepository: DetectAppRepository,
    private val timeRepository: TimeRepository,
    private val userInteractor: UserInteractor,
    private val statisticInteractor: StatisticInteractor,
    private val applicationsRepository: ApplicationsRepository,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Casts blockingObject to the type that matches blockingType, so an account whose object does
     * not fit its type throws here. Any other blocking type yields false.
     */
    private fun checkForBlock(): Single<Boolean> = userInteractor.getAccount().flatMap {
        when (it.blockingType) {
            BlockingType.TIMER -> checkTimerBlock()
            BlockingType.SCHEDULER -> checkSchedulerBlock(it.blockingObject as SchedulerBlocking)
            BlockingType.LIMIT -> checkLimitBlock(it.blockingObject as LimitBlocking)
            else -> Single.just(false)
        }
    }

    private fun checkLimitBlock(b: LimitBlocking): Single<Boolean> {
        return userInteractor.getAccountConfig().map {
            // Values act as milliseconds because setLimitTimer reads them so. Example: limit
            // 3600000 and used 3000000 gives not blocked, with a timer for the remaining 600000.
            if (it.limitTimeUsed >= b.limit) {
                true
            } else {
                // Side effect inside map: arms the limit timer, but only if none is already
                // active.
                setLimitTimer(b.limit - it.limitTimeUsed)
                false
            }
        }
    }

    private fun checkSchedulerBlock(b: SchedulerBlocking): Single<Boolean> =
        Single.fromCallable { isCurrentTimeBlocked(b) }

    /**
     * Blocked only while the stored end time is still in the future. An end time equal to now
     * counts as unblocked.
     */
    private fun checkTimerBlock() = userInteractor.getAccountConfig().map {
        it.endTimerBlocking > System.currentTimeMillis()
    }

    /**
     * Defers reading lastRunningApp until subscription, so the value current at that moment is
     * used.
     */
    private fun getLastRunningApp() = Single.fromCallable { lastRunningApp }

    /**
     * Usage time is the background time minus the stored opened time. It is zero or negative when
     * the app has not gone to the background since it opened. limitMode is true only for blocked
     * apps under a LIMIT account.
     */
    private fun getLaunchedApp(app: RunningApp) = Single.zip(
        userInteractor.getAccount(),
        detectAppRepository.getMoveToBackgroundTime(),
        BiFunction { account: Account, time: Long ->
            LaunchedApp(
                app.appPackage,
                System.currentTimeMillis(),
                time - app.openedTime,
                app.blocked,
                app.blocked && account.blockingType == BlockingType.LIMIT)
        })

    private fun getLaunchedAppFromLastRunningApp(app: RunningApp): Single<LaunchedApp> =
        getLastRunningApp().flatMap {
            getLaunchedApp(it)
        }.doOnSuccess {
            // Runs after the LaunchedApp was built from the old value. The same package keeps the
            // stored entry and its original opened time, an empty package stores the empty marker,
            // and any other app replaces it.
            lastRunningApp = when (app.appPackage) {
                lastRunningApp.appPackage -> lastRunningApp
                EMPTY_RUNNING_APP.appPackage -> EMPTY_RUNNING_APP
                else -> app
            }
        }

    /**
     * The repository emits pairs of package name and opened time. Apps missing from the cache map
     * to EMPTY_RUNNING_APP, and with duplicate cache entries the last match wins.
     */
    private fun getRunningApp(): Observable<RunningApp> = detectAppRepository.getRunningForegroundApp().flatMap {
        applicationsRepository.getCachedApps().toObservable().map { apps ->
            val cachedApp = apps.findLast { cached -> cached.packageName == it.first }

            if (cachedApp != null) {
                RunningApp(cachedApp.packageName, cachedApp.blocked, it.second)
            } else {
                EMPTY_RUNNING_APP
            }
        }
    }

    /**
     * Reads the device's default time zone when called. Example: Tuesday at 14:30 is blocked when
     * b.tuesday contains 14.
     */
    private fun isCurrentTimeBlocked(b: SchedulerBlocking): Boolean {
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_WEEK)
        val timeOfDay = calendar.get(Calendar.HOUR_OF_DAY)

        return when (day) {
            Calendar.MONDAY -> b.monday.contains(timeOfDay)
            Calendar.TUESDAY -> b.tuesday.contains(timeOfDay)
            Calendar.WEDNESDAY -> b.wednesday.contains(timeOfDay)
            Calendar.THURSDAY -> b.thursday.contains(timeOfDay)
            Calendar.FRIDAY -> b.friday.contains(timeOfDay)
            Calendar.SATURDAY -> b.saturday.contains(timeOfDay)
            Calendar.SUNDAY -> b.sunday.contains(timeOfDay)
            else -> false
        }
    }

    /**
     * Disposal happens when the Completable is subscribed, not when it is created.
     */
    private fun resetLimitTimer() = Completable.fromCallable {
        limitTimerDisposable?.dispose()
    }

    private fun setLimitTimer(limit: Long) {
        // Arms only when no timer exists or the last one was disposed. A running timer keeps its
        // original deadline.
        if (limitTimerDisposable?.isDisposed != false) {
            val timer = Observable.timer(limit, TimeUnit.MILLISECONDS)
            val activeApp = getRunningApp()
            // combineLatest emits once the timer has fired and at least one foreground app has
            // been seen, so the app blocked is the one in front at that time.
            limitTimerDisposable = Observable.combineLatest(
                timer,
                activeApp,
                BiFunction { _: Long, app: RunningApp ->
                    app
                }
            ).subscribe({
                detectAppRepository.setBlockAsLimit(it.appPackage)
                // Disposing inside onNext makes the timer fire once and lets a later setLimitTimer
                // arm a new one.
                limitTimerDisposable?.dispose()
            }, {
                Log.d("TEST_TAG", "error! $it")
            })
        }
    }

    /**
     * Adds the usage first, then drops the timer so the next limit check works from the updated
     * used time.
     */
    private fun updateLimitTimeUsed(app: LaunchedApp) = userInteractor.updateLimitTimeUsed(app.usageTime).andThen(resetLimitTimer())

    private fun updateTime(app: LaunchedApp): Completable {
        // Only launches flagged as limit mode count toward the allowance.
        return if (app.limitMode) {
            updateLimitTimeUsed(app)
        } else {
            Completable.complete()
        }
    }

    private fun updateUsageTime(app: RunningApp) =
        getLaunchedAppFromLastRunningApp(app)
            // Same package means the current app is still running in another task
            .filter { app.appPackage != it.packageName }
            // Empty package means a system app or one not in the database
            .filter { it.packageName != EMPTY_RUNNING_APP.appPackage }
            // Non-positive usage time means the app is still running
            .filter { it.usageTime > 0 }
            .flatMapCompletable {
                updateTime(it)
            }

    /**
     * The detection component starts only when the account source yields an Account instance.
     */
    fun checkDetectComponent(): Completable = userInteractor.getUnitableAccount().flatMapCompletable {
        if (it is Account) {
            detectAppRepository.startDetectComponent()
        } else {
            Completable.complete()
        }
    }

    fun notifyAppBlocking(): Completable = detectAppRepository.setAppBlocking(true)

    /**
     * A false value also resets the working status before it is re-emitted.
     */
    fun observeAppBlocking(): Observable<Boolean> = detectAppRepository.observeAppBlocking().switchMap { isBlocked ->
        if (isBlocked) {
            Observable.just(isBlocked)
        } else {
            userInteractor.setCorrectBlockWorkingStatus(false).andThen(Observable.just(isBlocked))
        }
    }

    /**
     * Emits a package only when the app is blocked and the current mode says to block. In every
     * other case it records usage and emits nothing. switchMap cancels pending work when a new
     * foreground app arrives.
     */
    fun observeBlockingApp(): Observable<String> = getRunningApp().switchMap { app ->
        if (app.blocked) {
            checkForBlock().flatMapObservable {
                if (it) {
                    Observable.just(app.appPackage)
                } else {
                    updateUsageTime(app).toObservable<String>()
                }
            }
        } else {
            updateUsageTime(app).toObservable<String>()
        }
    }.observeOn(schedulerProvider.ui())

    /**
     * Null objects are skipped and repeated equal objects are suppressed.
     */
    fun observeBlockingTypeChange(): Observable<BlockingObject> = userInteractor.observeAccountUpdates()
        .filter { it.blockingObject != null }
        .map { it.blockingObject!! }
        .distinctUntilChanged()

    fun observeLimitBlock(): Observable<String> = detectAppRepository.observeLimitBlock()

    /**
     * Drops the first emission, then sends an unlock statistic only for pairs whose first flag is
     * true.
     */
    fun observeScreenUnlock(): Observable<Boolean> = detectAppRepository.observeScreenUnlock()
        .skip(1)
        .filter { it.first }
        .flatMap {
            statisticInteractor.sendScreenUnlock().toObservable()
        }

    /**
     * Emits whenever either source emits.
     */
    fun observeStopBlockPreparation(): Observable<Boolean> = Observable.merge(
        detectAppRepository.observeSystemAction(),
        detectAppRepository.observeAppBlocking()
    )

    fun observeTimeZoneChange(): Observable<String> = timeRepository.observeTimeZoneChange()

    fun observeUnsentUnlockStatistic() = statisticInteractor.observeUnsentUnlockStatistic()

    fun resetAppBlocking(): Completable = detectAppRepository.setAppBlocking(false)

    fun stopDetectComponent(): Completable = detectAppRepository.stopDetectComponent()

    companion object {
        // The empty package marks apps not found in the cache, and the filters compare against it.
        private val EMPTY_RUNNING_APP = RunningApp("", false, 0L)
    }

    /**
     * Previous foreground app, read and replaced in getLaunchedAppFromLastRunningApp.
     */
    private var lastRunningApp: RunningApp = EMPTY_RUNNING_APP

    /**
     * Null or disposed means no limit timer is armed.
     */
    private var limitTimerDisposable: Disposable? = null
}
