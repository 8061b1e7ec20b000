/*
 * Presenter for the main tabs screen: it passes navigation, search and tab selection to the
 * router, the black-list interactor and the view, and drives the rate-the-app prompt. On first
 * attach it starts listening for estimate updates and checks icons. On each resume it rechecks the
 * app-detection component and the correct-work permission, and sends launched-app statistics.
 * Failures go through handleError, which shows a plain message, or an error dialog when a Bundle
 * naming the failed estimate operation is given. Submitting that dialog re-runs the operation
 * through onErrorDialogSubmitClicked.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs

import android.annotation.SuppressLint
import android.os.Bundle

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.entities.PermissionType
import com.zenratec.bettor_time.model.data.PermissionDelegate
import com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor
import com.zenratec.bettor_time.model.interactor.blacklist.BlackListInteractor
import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor
import com.zenratec.bettor_time.model.interactor.estimate.EstimateInteractor
import com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.FlowRouter
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler

import io.reactivex.Completable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

class MainTabsPresenter(
    private val router: FlowRouter,
    private val estimateInteractor: EstimateInteractor,
    private val statisticInteractor: StatisticInteractor,
    private val errorHandler: ErrorHandler,
    private val resourceManager: ResourceManager,
    private val detectAppInteractor: DetectAppInteractor,
    private val applicationsInteractor: ApplicationsInteractor,
    private val permissionDelegate: PermissionDelegate,
    private val userInteractor: UserInteractor,
    private val blackListInteractor: BlackListInteractor
) : BasePresenter<MainTabsView>() {

    /**
     * Completes at once when the CORRECT_WORK permission is already granted. Otherwise it waits
     * for that permission's result, then sets correct block working status to true, and completes
     * only after that write does.
     */
    private fun checkCorrectWork(): Completable =
        if (permissionDelegate.isPermissionGranted(PermissionType.CORRECT_WORK)) {
            Completable.complete()
        } else {
            permissionDelegate.observePermissionResult(PermissionType.CORRECT_WORK)
                .flatMapCompletable { userInteractor.setCorrectBlockWorkingStatus(true) }
        }

    @SuppressLint("CheckResult")
    private fun checkIcons() {
        applicationsInteractor.checkIcons()
            .subscribe({}) { throwable ->
                handleError(throwable)
            }
    }

    /**
     * Whether data is given picks the path: without it the error becomes a plain message, with it
     * an error dialog that carries data back to onErrorDialogSubmitClicked.
     */
    private fun handleError(throwable: Throwable, data: Bundle? = null) {
        when (data) {
            null -> errorHandler.proceed(throwable) { message ->
                viewState.showMessage(message)
            }
            else -> errorHandler.proceed(throwable) { dialogId, message ->
                viewState.showErrorDialog(dialogId, message, data)
            }
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    /**
     * This dialog id leads to logout instead of a retry and needs no data.
     */
    fun onErrorDialogSubmitClicked(dialogId: String, data: Bundle?) {
        if (dialogId == "authorization and logout dialog") {
            errorHandler.logout(true)
            return
        }

        // Every other dialog that reaches here is expected to carry the operation Bundle built by
        // the estimate handlers; a null one throws.
        val checkedData = data ?: throw NullPointerException("Data must be not null.")
        // Re-runs the failed estimate action: a failed cancel stored
        // KEY_OPERATION_ESTIMATE_CANCEL, so submit calls onEstimateDialogCancelClicked again. A
        // missing or unknown operation does nothing.
        when (checkedData.getString(KEY_DATA_OPERATION)) {
            KEY_OPERATION_ESTIMATE_RATE -> onEstimateDialogRateClicked()
            KEY_OPERATION_ESTIMATE_LATER -> onEstimateDialogLaterClicked()
            KEY_OPERATION_ESTIMATE_CANCEL -> onEstimateDialogCancelClicked()
        }
    }

    fun onEstimateDialogCancelClicked() {
        estimateInteractor.setEstimateShow(false)
            .subscribe({}) { throwable ->
                val data = Bundle().apply {
                    putString(KEY_DATA_OPERATION, KEY_OPERATION_ESTIMATE_CANCEL)
                }

                handleError(throwable, data)
            }.connect()
    }

    fun onEstimateDialogLaterClicked() {
        estimateInteractor.setEstimateShowLater()
            .subscribe({}) { throwable ->
                val data = Bundle().apply {
                    putString(KEY_DATA_OPERATION, KEY_OPERATION_ESTIMATE_LATER)
                }

                handleError(throwable, data)
            }.connect()
    }

    /**
     * Hides the prompt, then opens the store; each link is its string resource formatted with the
     * package name.
     */
    fun onEstimateDialogRateClicked() {
        estimateInteractor.setEstimateShow(false)
            .subscribe({
                val googlePlay =
                    Screens.ExternalBrowserFlow(String.format(
                        resourceManager.getString(R.string.market_deep_link),
                        resourceManager.packageName
                    ))
                val googlePlayWeb =
                    Screens.ExternalBrowserFlow(String.format(
                        resourceManager.getString(R.string.market_remote_link),
                        resourceManager.packageName
                    ))

                // The deep link is used only when some activity can handle it; otherwise the web
                // link is opened through the browser flow.
                router.navigateTo(if (resourceManager.isActivityExist(googlePlay)) googlePlay else googlePlayWeb)
            }) { throwable ->
                val data = Bundle().apply {
                    putString(KEY_DATA_OPERATION, KEY_OPERATION_ESTIMATE_RATE)
                }

                handleError(throwable, data)
            }.connect()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Only true updates show the dialog; false ones are ignored.
        estimateInteractor.observeEstimateUpdates()
            .subscribe { isShow ->
                if (isShow) {
                    viewState.showEstimateDialog()
                }
            }.connect()

        checkIcons()
    }

    fun onResumed() {
        detectAppInteractor.checkDetectComponent()
            .subscribe()
            .connect()

        // Waits 300 ms before running checkCorrectWork; its errors are shown as plain messages.
        Single.timer(300, TimeUnit.MILLISECONDS)
            .flatMapCompletable { checkCorrectWork() }
            .subscribe({}, { handleError(it) }).connect()

        statisticInteractor.sendAllLaunchedApps()
            .subscribe({}, { handleError(it) })
            .connect()
    }

    fun onSearchClicked() {
        viewState.setSearchState(true)
    }

    fun onSearchFinish() {
        viewState.setSearchState(false)
    }

    /**
     * A null query is passed as an empty string, so searchApps always receives non-null text.
     */
    fun onSearchTextChange(text: String?) {
        blackListInteractor.searchApps(text ?: "")
    }

    fun onSearchTextSubmit(text: String?) {
        blackListInteractor.searchApps(text ?: "")
    }

    fun onSettingsClicked() {
        router.startFlow(Screens.SettingsFlow)
    }

    fun onTabSelected(screenKey: String) {
        viewState.selectTab(screenKey)
    }

    fun showQuestionnairesScreen() {
        router.startFlow(Screens.QuestionnairesFlow)
    }

    companion object {
        /**
         * Keys shared by the estimate error handlers and onErrorDialogSubmitClicked: the operation
         * name stored under KEY_DATA_OPERATION tells which action to re-run.
         */
        private const val KEY_DATA_OPERATION = "key data operation"

        private const val KEY_OPERATION_ESTIMATE_RATE = "key operation estimate rate"
        private const val KEY_OPERATION_ESTIMATE_LATER = "key operation estimate later"
        private const val KEY_OPERATION_ESTIMATE_CANCEL = "key operation estimate cancel"
    }

}
