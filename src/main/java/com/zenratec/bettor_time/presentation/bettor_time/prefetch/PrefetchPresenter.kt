/*
 * Runs the startup gate in front of the main tabs. It checks whether the user must authenticate,
 * then loops until usage access (and overlay on Android 10+) is granted, then works through the
 * autostart, battery and manufacturer prompts in order. After that it runs the app-list checks and
 * uploads, and may ask an anonymous user to convert before navigating. Dialog answers come back
 * through the public click handlers, and the conversion answer reaches the waiting chain through a
 * shared AsyncSubject. Each failure is tagged with an operation key, logged to Firebase Analytics
 * and shown as an error dialog.
 */
package com.zenratec.bettor_time.presentation.bettor_time.prefetch

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.Q
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.entities.PermissionType
import com.zenratec.bettor_time.model.data.PermissionDelegate
import com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor
import com.zenratec.bettor_time.model.interactor.authentication.AuthenticationInteractor
import com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.FlowRouter
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.model.system.SchedulerProvider
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialogType

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.AsyncSubject

import java.io.IOException
import java.util.concurrent.TimeUnit

class PrefetchPresenter(
    private val userInteractor: UserInteractor,
    private val authenticationInteractor: AuthenticationInteractor,
    private val applicationsInteractor: ApplicationsInteractor,
    private val statisticInteractor: StatisticInteractor,
    private val permissionDelegate: PermissionDelegate,
    private val router: FlowRouter,
    private val errorHandler: ErrorHandler,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val schedulerProvider: SchedulerProvider,
    private val resourceManager: ResourceManager
) : BasePresenter<PrefetchView>() {

    /**
     * Bundle key and values that tag which operation failed, so onErrorDialogClicked can tell a
     * prefetch failure from the others.
     */
    companion object {
        private const val KEY_DATA_OPERATION = "key data operation"
        private const val KEY_OPERATION_CHECK_AUTHENTICATION = "key operation check authentication"
        private const val KEY_OPERATION_PREFETCH_LOGIC = "key operation prefetch logic"
        private const val KEY_OPERATION_CONVERT_ANONYMOUS = "key operation convert anonymous"
    }

    /**
     * Holds the conversion dialog's answer. An AsyncSubject emits only its last value, and only
     * after onComplete, so checkTrial stays pending until a dialog handler completes it. Once
     * completed, later onNext calls are ignored.
     */
    private val convertAnonymousSubject = AsyncSubject.create<Boolean>()

    override fun onFirstViewAttach() {
        checkAuthentication()
    }

    private fun checkAuthentication() {
        authenticationInteractor
            .shouldAuthenticate()
            .subscribe({
                // When authentication is required, the flow pauses here and resumes only through
                // onAuthenticationDialogSubmitClicked.
                if (it) {
                    viewState.showAuthenticationDialog()
                } else {
                    startPrefetchLogic()
                }
            }, {
                handleError(it, Bundle().apply {
                    putString(KEY_DATA_OPERATION, KEY_OPERATION_CHECK_AUTHENTICATION)
                })
            })
            .connect()
    }

    /**
     * An error from shouldConvertAnonymousUser counts as "no conversion needed". Otherwise the
     * dialog is shown on subscribe and the chain waits for the subject; the Boolean itself is
     * dropped, so only completion matters.
     */
    private fun checkTrial(): Completable {
        return userInteractor.shouldConvertAnonymousUser()
            .onErrorReturn { false }
            .flatMapObservable {
                if (it) {
                    convertAnonymousSubject.doOnSubscribe { viewState.showConvertAnonymousUserDialog() }
                } else {
                    Observable.just(false)
                }
            }
            .ignoreElements()
    }

    /**
     * zip emits only when both sources have a value, combined with AND. Below Android 10 (SDK_INT
     * < Q) the overlay source is a fixed true, so on API 28 the result depends on usage access
     * alone.
     */
    private fun checkCommonPermissions(): Observable<Boolean> {
        return Observable.zip(
            checkPermission(true, PermissionType.USAGE_ACCESS),
            checkPermission(
                SDK_INT >= Q,
                PermissionType.DRAW_OVERLAY
            ),
            BiFunction<Boolean, Boolean, Boolean> { usageAccessGranted: Boolean, drawOverlayGranted: Boolean ->
                usageAccessGranted && drawOverlayGranted
            }
        )
    }

    /**
     * concatArray subscribes to each check only after the previous one completes, so the user sees
     * one prompt at a time: autostart, then battery, then manufacturer block.
     */
    private fun checkCustomPermissions(): Completable {
        return Completable.concatArray(
            checkAutostart(),
            checkIgnoreBatteryOptimization(),
            checkCustomBlock()
        )
    }

    /**
     * Any emitted result, whatever its value, records the autostart setting as true.
     */
    private fun checkAutostart(): Completable {
        return if (permissionDelegate.isPermissionGranted(PermissionType.AUTOSTART)) {
            Completable.complete()
        } else {
            permissionDelegate.observePermissionResult(PermissionType.AUTOSTART)
                .flatMapCompletable { userInteractor.setAutoStartSettingStatus(true) }
        }
    }

    /**
     * The battery result is only awaited, not stored.
     */
    private fun checkIgnoreBatteryOptimization(): Completable {
        return if (permissionDelegate.isPermissionGranted(PermissionType.IGNORE_BATTERY_OPTIMIZATION)) {
            Completable.complete()
        } else {
            permissionDelegate.observePermissionResult(PermissionType.IGNORE_BATTERY_OPTIMIZATION)
                .ignoreElements()
        }
    }

    /**
     * The permission is keyed by the device manufacturer, and the emitted value is saved as the
     * custom permission setting status.
     */
    private fun checkCustomBlock(): Completable {
        return if (permissionDelegate.isPermissionGranted(PermissionType.CUSTOM_BLOCK(resourceManager.manufacturer()))) {
            Completable.complete()
        } else {
            permissionDelegate.observePermissionResult(
                PermissionType.CUSTOM_BLOCK(
                    resourceManager.manufacturer()
                )
            )
                .flatMapCompletable { userInteractor.setCustomPermissionSettingStatus(it) }
        }
    }

    /**
     * A skipped check counts as granted. An already granted permission emits true at once;
     * otherwise the delegate's results are passed through.
     */
    private fun checkPermission(shouldCheck: Boolean, type: PermissionType): Observable<Boolean> {
        return if (shouldCheck) {
            if (permissionDelegate.isPermissionGranted(type)) {
                Observable.just(true)
            } else {
                permissionDelegate.observePermissionResult(type)
            }
        } else {
            Observable.just(true)
        }
    }

    /**
     * Runs the five steps strictly in sequence. An IOException anywhere completes the chain
     * quietly, skipping the remaining steps, so being offline does not block startup. Other errors
     * still fail it.
     */
    private fun prepareApp(): Completable {
        return applicationsInteractor.checkApps()
            .andThen(applicationsInteractor.checkForNewApps())
            .andThen(applicationsInteractor.uploadAppsUpdates())
            .andThen(statisticInteractor.sendAllLaunchedApps())
            .andThen(applicationsInteractor.uploadModifiedApps())
            .onErrorComplete { it is IOException }
    }

    /**
     * defer rebuilds checkCommonPermissions on every retry, so isPermissionGranted is queried
     * again each time. The SecurityException thrown in map is what triggers the one-second retry.
     * retryWhen sits before flatMapCompletable, so failures in the later steps are not retried.
     */
    private fun startPrefetchLogic() {
        Observable.defer { checkCommonPermissions() }
            .map {
                if (it.not()) {
                    throw SecurityException("Common permissions not granted")
                } else {
                    it
                }
            }
            // Re-checks every second until the common permissions are granted
            .retryWhen { it.delay(1, TimeUnit.SECONDS) }
            .flatMapCompletable { checkCustomPermissions() }
            .andThen(prepareApp())
            // After the sync, which stores the account config the trial check reads.
            .andThen(checkTrial())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                // Runs on the UI scheduler because of the observeOn above, as do the navigation
                // and error dialog.
                navigateToMainScreen()
            }, {
                handleError(it, Bundle().apply {
                    putString(KEY_DATA_OPERATION, KEY_OPERATION_PREFETCH_LOGIC)
                })
            })
            .connect()
    }

    /**
     * On success this releases the waiting prefetch chain with true. On failure the subject stays
     * open, so the chain keeps waiting and the user can retry.
     */
    fun onConvertAnonymousUserDialogSubmitClicked(email: String) {
        userInteractor
            .convertAnonymousUser(email)
            .subscribe({
                convertAnonymousSubject.onNext(true)
                convertAnonymousSubject.onComplete()
            }, {
                handleError(it, Bundle().apply {
                    putString(KEY_DATA_OPERATION, KEY_OPERATION_CONVERT_ANONYMOUS)
                })
            })
            .connect()
    }

    /**
     * Stores the refusal first, then releases the chain with false.
     */
    fun onConvertAnonymousUserDialogCancelClicked() {
        userInteractor
            .setConvertAnonymousUserDeclined()
            .subscribe({
                convertAnonymousSubject.onNext(false)
                convertAnonymousSubject.onComplete()
            }, {
                handleError(it, Bundle().apply {
                    putString(KEY_DATA_OPERATION, KEY_OPERATION_CONVERT_ANONYMOUS)
                })
            })
            .connect()
    }

    /**
     * Any other dialog type is ignored and leaves the flow paused.
     */
    fun onAuthenticationDialogSubmitClicked(type: AuthenticationDialogType) {
        if (type == AuthenticationDialogType.AUTHENTICATE) {
            startPrefetchLogic()
        }
    }

    fun onBackClicked() {
        router.exit()
    }

    /**
     * Makes the tabs screen the new root, so back does not return here.
     */
    private fun navigateToMainScreen() {
        router.newRootScreen(Screens.BettorTimeTabs)
    }

    /**
     * Reached only from an error dialog for a failed prefetch; on success nothing further happens.
     */
    private fun deleteAllData() {
        userInteractor
            .clearAppData()
            .subscribe({
                // Doing nothing
            }, {
                handleError(it, null)
            })
            .connect()
    }

    /**
     * The analytics bundle gets the caller's data plus the error. The dialog gets the original
     * data without the error entry, so a click can be routed by its operation key.
     */
    private fun handleError(error: Throwable, data: Bundle?) {
        val bundle = Bundle().apply {
            if (data != null) putAll(data)
            putString("error", error.stackTrace.toString())
        }
        firebaseAnalytics.logEvent("prefetch_error", bundle)

        errorHandler.proceed(error) { dialogId, message ->
            viewState.showErrorDialog(dialogId, message, data)
        }
    }

    fun onErrorDialogClicked(dialogId: String, data: Bundle?) {
        // The logout dialog is matched first; any other dialog without a data bundle or operation
        // key just dismisses.
        when {
            dialogId == "authorization and logout dialog" -> errorHandler.logout()
            // A failed prefetch wipes the app data.
            data?.getString(KEY_DATA_OPERATION) == KEY_OPERATION_PREFETCH_LOGIC -> deleteAllData()
        }
    }

    /**
     * Called on each resume, so the screen is reported to analytics every time it becomes visible.
     */
    fun onResumed() {
        viewState.setAnalyticsCurrentScreen(firebaseAnalytics)
    }

}
