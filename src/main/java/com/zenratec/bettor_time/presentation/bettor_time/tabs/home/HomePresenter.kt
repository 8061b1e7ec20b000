package com.zenratec.bettor_time.presentation.bettor_time.tabs.home

import android.os.Bundle
import androidx.room.EmptyResultSetException
import com.github.mikephil.charting.data.Entry
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.EmptyBlockingObject
import com.zenratec.bettor_time.entities.Usage
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.interactor.tips.TipsInteractor
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.presentation.global.VisiblePresenter
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

/**
 * The dashboard: the main statistic, the tip of the day and the disabled banner.
 */
class HomePresenter(
    private val userInteractor: UserInteractor,
    private val tipsInteractor: TipsInteractor,
    private val errorHandler: ErrorHandler,
    private val resourceManager: ResourceManager,
    networkStateProvider: NetworkStateProvider,
    private val firebaseAnalytics: FirebaseAnalytics
) : VisiblePresenter<HomeView>(resourceManager, networkStateProvider) {

    companion object {
        /**
         * The gambling grid shows one week.
         */
        private const val GAMBLING_DAYS = 7
        /**
         * Abbreviated month and day in the device locale, e.g. "Mar 5".
         */
        private const val USAGE_DATE_FORMAT = "MMM d"
    }

    /**
     * The points of the usage chart, in chart order, for onValueSelected.
     */
    private var usages: List<Usage> = emptyList()

    private fun handleError(error: Throwable) {
        // Error dialogs get an empty Bundle; onErrorDialogSubmitClicked only looks at the dialog
        // id.
        errorHandler.proceed(error) { dialogId, message -> viewState.showErrorDialog(dialogId, message, Bundle()) }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Both streams stay subscribed until the presenter is destroyed, so account and tip
        // changes reach the view at any time.
        userInteractor.observeAccountUpdates()
            .subscribe { account ->
                viewState.showDisable(account.blockingType == BlockingType.DISABLE)
            }
            .connect()
        tipsInteractor.observeTipsUpdates()
            .subscribe { viewState.showTips(it) }
            .connect()
        // The first load shows the progress view, not the pull-to-refresh spinner.
        loadMainStatistic(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewState.setAnalyticsCurrentScreen(firebaseAnalytics)
            // Checked again each time the tab becomes visible, as on resume.
            checkBlockWork()
        }
    }

    fun onResumed() {
        viewState.setAnalyticsCurrentScreen(firebaseAnalytics)
        checkBlockWork()
    }

    /**
     * The detection watchdog marks the block as not working when the block screen could not come
     * up: the user is then asked for the overlay permission.
     */
    private fun checkBlockWork() {
        userInteractor.checkBlockWorkCorrect()
            .subscribe({ if (!it) viewState.showRequestOverlayPermissionDialog() }, { handleError(it) })
            .connect()
    }

    fun onRefreshed() {
        loadMainStatistic(true)
    }

    override fun loadData() {
        loadMainStatistic(false)
    }

    override fun showNotConnectedMessage() {
        viewState.showMessage(resourceManager.getString(R.string.network_offline))
    }

    fun onCloseTipsClicked() {
        tipsInteractor.setTipsShow(false)
            .subscribe({ }, { error ->
                errorHandler.proceed(error) { message -> viewState.showMessage(message) }
            })
            .connect()
    }

    fun onDisableContainerClicked() {
        viewState.showChangeAppModeDialog(BlockingType.NONE, EmptyBlockingObject)
    }

    fun onGamblingStatisticsContainerClicked() {
        viewState.showGamblingStatisticsDialog()
    }

    fun onGamblingStatisticsHelpClicked() {
        viewState.showGamblingStatisticsHelpDialog()
    }

    fun onRequestOverlayPermissionSubmit() {
        viewState.requestOverlayPermission()
        // Sets the status back to working so the next check does not ask for the permission again
        // at once.
        userInteractor.setCorrectBlockWorkingStatus(true).subscribe({ }, { handleError(it) }).connect()
    }

    /**
     * The logout dialog logs out; any other error dialog loads the statistic again.
     */
    fun onErrorDialogSubmitClicked(dialogId: String, extras: Bundle?) {
        if (dialogId == ErrorHandler.KEY_AUTHORIZATION_LOGOUT_DIALOG) {
            errorHandler.logout()
        } else {
            loadMainStatistic(false)
        }
    }

    /**
     * A point of the usage chart was selected (the view selects the last day after each load):
     * shows that day's you and others values in minutes (the chart points hold milliseconds).
     */
    fun onValueSelected(e: Entry) {
        // The chart x is the index into usages, so x = 2.0 picks the third day; an x past the list
        // does nothing.
        val usage = usages.getOrNull(e.x.toInt()) ?: return
        val date = DateTimeFormatter.ofPattern(USAGE_DATE_FORMAT)
            .withZone(ZoneId.systemDefault())
            .format(Instant.ofEpochMilli(usage.date))
        // 60000 ms per minute: a usage of 5400000 ms shows as 90 minutes.
        val minute = TimeUnit.MINUTES.toMillis(1).toFloat()
        viewState.startAnimationIfNeeded(usage.you / minute, usage.others / minute, date)
    }

    /**
     * The gambling calendar was edited: reloads the statistic for the week grid only.
     */
    fun gamblingStatisticsNeedUpdate() {
        // Same 7-day request as the full load, but only the grid is updated and usages stays as it
        // was.
        userInteractor.getMainStatistic(GAMBLING_DAYS)
            .doOnSubscribe { viewState.showFullScreenProgress(true) }
            .doFinally { viewState.showFullScreenProgress(false) }
            .subscribe(
                { viewState.updateGamblingStatistic(it.gamblingUsageStatistic) },
                { handleError(it) }
            )
            .connect()
    }

    private fun loadMainStatistic(showRefresh: Boolean) {
        userInteractor.getMainStatistic(GAMBLING_DAYS)
            .doOnSubscribe {
                // Pull-to-refresh keeps its own spinner; every other load shows the progress view.
                if (showRefresh) viewState.setRefreshing(true) else viewState.showProgress(true)
            }
            .doFinally {
                // Both are cleared because which one was shown is not recorded.
                viewState.setRefreshing(false)
                viewState.showProgress(false)
            }
            .subscribe(
                {
                    // Set before setMainStatistic, because the view selects the last point during
                    // that call and onValueSelected reads usages.
                    usages = it.usageStatistic
                    viewState.setMainStatistic(it)
                },
                {
                    // Offline with nothing cached yet is no error: the view keeps its
                    // placeholders.
                    if (it !is EmptyResultSetException) {
                        handleError(it)
                    }
                }
            )
            .connect()
    }

}
