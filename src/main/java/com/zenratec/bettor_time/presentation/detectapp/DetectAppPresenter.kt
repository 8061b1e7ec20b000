/*
 * Subscribes, from onCreate on, to the detection, statistics and time streams, and turns each
 * blocking signal into a delayed move to the block screen. It then checks that the block took
 * effect. onCreate must run first, because it stores the view and starts every subscription.
 * onDestroy ends all of them through the shared CompositeDisposable. A package name goes
 * tryToBlockApp, then either the view's preparation step or blockApp, then the interactor reset,
 * then checkBlock and the router. A failure in any stream stops the detect component and passes a
 * numeric code to ErrorHandler.
 */
package com.zenratec.bettor_time.presentation.detectapp

import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.work.WorkManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.NotificationErrorType
import com.zenratec.bettor_time.entities.PermissionType
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.model.data.PermissionDelegate
import com.zenratec.bettor_time.model.data.receivers.context.TimeTickReceiver
import com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor
import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor
import com.zenratec.bettor_time.model.interactor.time.TimeInteractor
import com.zenratec.bettor_time.model.system.BroadcastReceiverManager
import com.zenratec.bettor_time.model.system.NotificationManager
import com.zenratec.bettor_time.model.system.UpdateStatisticWorker
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import ru.terrakok.cicerone.Router

class DetectAppPresenter(
    private val detectAppInteractor: DetectAppInteractor,
    private val applicationsInteractor: ApplicationsInteractor,
    private val broadcastReceiverManager: BroadcastReceiverManager,
    private val notificationManager: NotificationManager,
    private val permissionDelegate: PermissionDelegate,
    private val timeTickReceiver: TimeTickReceiver,
    private val router: Router,
    private val errorHandler: ErrorHandler,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val timeInteractor: TimeInteractor,
    private val workManager: WorkManager
) {

    /**
     * Holds every subscription, including the block and check timers, so onDestroy can end them
     * together; anything added after it is disposed is disposed at once by RxJava.
     */
    private val compositeDisposable = CompositeDisposable()

    private var view: DetectAppView? = null

    /**
     * Kept apart from the composite so that a new check can cancel the pending one before it
     * fires.
     */
    private var checkBlockDisposable: Disposable? = null
    /**
     * Kept so that a true stop-preparation signal can cancel a block whose one-second timer is
     * still pending.
     */
    private var blockDisposable: Disposable? = null

    fun onCreate(view: DetectAppView) {
        this.view = view

        connect(detectAppInteractor.observeBlockingTypeChange()
            .subscribe({
                // Only scheduler blocking needs the once-a-minute ACTION_TIME_TICK broadcast; any
                // other type unregisters the receiver.
                if (it is SchedulerBlocking) {
                    broadcastReceiverManager.registerBroadcastReceiver(
                        timeTickReceiver,
                        IntentFilter(Intent.ACTION_TIME_TICK)
                    )
                } else {
                    broadcastReceiverManager.unregisterBroadcastReceiver(timeTickReceiver)
                }
            }, {
                handleError(it, 1)
            }))

        // Both run once per onCreate, after the blocking-type subscription is set up.
        UpdateStatisticWorker.startWork(workManager)
        broadcastReceiverManager.initDateChange()

        // Subscribed only for the interactor's side effects, so values are ignored and only errors
        // are handled.
        connect(applicationsInteractor.observeAppsChange()
            .subscribe({ }, {
                handleError(it, 2)
            }))

        connect(detectAppInteractor.observeScreenUnlock()
            .subscribe({ }, {
                handleError(it, 3)
            }))

        //Блокировка приложения.
        connect(detectAppInteractor.observeBlockingApp()
            .subscribe({ packageName ->
                if (packageName.isNotEmpty()) {
                    // An empty package name means nothing to block and is skipped; the same rule
                    // holds for limit blocks below.
                    tryToBlockApp(packageName)
                }
            }, {
                handleError(it, 4)
            }))

        connect(detectAppInteractor.observeLimitBlock()
            .subscribe({ packageName ->
                if (packageName.isNotEmpty()) {
                    tryToBlockApp(packageName)
                }
            }, {
                handleError(it, 5)
            }))

        connect(detectAppInteractor.observeTimeZoneChange()
            .subscribe({
                // A time-zone change shifts the local date boundary, so date-change handling is
                // set up again just as at start.
                broadcastReceiverManager.initDateChange()
            }, {
                handleError(it, 6)
            }))

        connect(detectAppInteractor.observeUnsentUnlockStatistic()
            .subscribe({ }, {
                handleError(it, 8)
            }))

        connect(detectAppInteractor.observeStopBlockPreparation()
            .subscribe({
                // Here view is the onCreate parameter, not the nullable field, so the hide call
                // needs no null check; a false value is ignored.
                if (it) {
                    blockDisposable?.dispose()
                    view.hideBlockAppPreparation()
                }
            }, {
                handleError(it, 9)
            }))

        connect(timeInteractor.checkResetLimit()
            .subscribe({ }, {
                handleError(it, 10)
            }))
    }

    /**
     * Служебные методы.
     */

    private fun tryToBlockApp(packageName: String) {
        // On Android 10 (Q) and later with overlay permission granted, the view's preparation step
        // goes first; in every other case the app is blocked at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            permissionDelegate.isPermissionGranted(PermissionType.DRAW_OVERLAY)
        ) {
            view?.prepareToBlockApp(packageName)
        } else {
            blockApp(packageName)
        }
    }

    fun blockApp(packageName: String) {
        // Example: a signal at t=0 resets blocking at t=1s, and once the reset completes the check
        // is scheduled and the block screen is opened.
        blockDisposable = Observable.timer(1, TimeUnit.SECONDS)
            .flatMapCompletable {
                detectAppInteractor.resetAppBlocking()
            }
            .subscribe({
                // The check starts before navigation, so its two-second timer runs from the moment
                // the block screen is requested.
                checkBlock(packageName)
                // The navigator is set before navigateTo so that the router has somewhere to apply
                // the command.
                view?.setNavigator()
                router.navigateTo(Screens.BlockFlow(packageName))
            }, {
                handleError(it, 10)
            })
            .also { connect(it) }
    }

    private fun checkBlock(packageName: String) {
        // Only the newest package is verified, because a check pending for an earlier package is
        // cancelled.
        checkBlockDisposable?.dispose()
        checkBlockDisposable = Observable.timer(2, TimeUnit.SECONDS)
            .flatMap {
                // Every false emission logs block_failed and shows a detect-error notification for
                // this package; true values do nothing.
                detectAppInteractor.observeAppBlocking()
            }
            .subscribe({
                if (!it) {
                    firebaseAnalytics.logEvent("block_failed", null)
                    notificationManager.showErrorNotification(
                        NotificationErrorType.DETECT,
                        packageName
                    )
                }
            }, {
                handleError(it, 11)
            })
            .also { connect(it) }
    }

    private fun handleError(error: Throwable, errorCode: Int) {
        // Detection is stopped before the error is reported, and this stop call is also tied to
        // the composite.
        connect(detectAppInteractor.stopDetectComponent().subscribe())
        errorHandler.proceed(error, errorCode)
    }

    private fun connect(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    fun onDestroy() {
        // After this the presenter cannot be restarted, because onCreate would add to a disposed
        // composite.
        compositeDisposable.dispose()
    }

}
