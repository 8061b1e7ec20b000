/*
 * Loads chart statistics for the chosen chart mode and period and pushes them to the view through
 * Moxy's viewState, along with loading indicators, account blocking state and error dialogs. The
 * current selection is held in chartMode and chartPeriod, and only onSelectedChanged changes it.
 * Every load goes through loadChartData, which keeps its subscription in statisticDisposable so
 * that a new selection can cancel it. On failure, the mode and period travel in a Bundle with the
 * error dialog and come back to onErrorDialogSubmitClicked, which repeats the same request.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.chart

import android.os.Bundle
import androidx.room.EmptyResultSetException
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.ChartMode
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.ChartStatisticTabMode
import com.zenratec.bettor_time.entities.EmptyBlockingObject
import com.zenratec.bettor_time.extensions.putEnum
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.presentation.global.ErrorHandler
import com.zenratec.bettor_time.presentation.global.VisiblePresenter
import io.reactivex.disposables.Disposable

class ChartTabPresenter(
    private val userInteractor: UserInteractor,
    private val errorHandler: ErrorHandler,
    private val resourceManager: ResourceManager,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val chartStatisticTabMode: ChartStatisticTabMode,
    networkStateProvider: NetworkStateProvider
) : VisiblePresenter<ChartTabView>(resourceManager, networkStateProvider) {

    companion object {
        /**
         * Bundle keys for error dialog data. The last two mark which operation failed, so a
         * submitted dialog knows what to retry.
         */
        private const val KEY_TAB_POSITION = "key tab position"
        private const val KEY_SPINNER_POSITION = "key spinner position"
        private const val KEY_OPERATION_LOAD_STATISTIC = "key operation load statistic"
        private const val KEY_DATA_OPERATION = "key data operation"
    }

    /**
     * The subscription of the latest load, which onSelectedChanged disposes before it starts a new
     * one.
     */
    private var statisticDisposable: Disposable? = null

    /**
     * Both fields start at the first enum constant, so the first load uses that mode and period.
     */
    private var chartMode = ChartMode.values()[0]
    private var chartPeriod = ChartPeriod.values()[0]

    /**
     * The flag passed to getStatistic: true asks for the GAMBLING kind and false for ALL.
     */
    private fun getStatisticType() = when (chartStatisticTabMode) {
        ChartStatisticTabMode.GAMBLING -> true
        ChartStatisticTabMode.ALL -> false
    }

    /**
     * The data bundle is captured in the callback, so whatever dialog ErrorHandler shows carries
     * the retry parameters.
     */
    private fun handleError(error: Throwable, data: Bundle) {
        errorHandler.proceed(error) { dialogId, message -> viewState.showErrorDialog(dialogId, message, data) }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Every account emission re-evaluates the disabled overlay, so it follows blocking changes
        // for as long as this subscription lives.
        userInteractor.observeAccountUpdates()
            .subscribe { account ->
                viewState.showDisable(account.blockingType == BlockingType.DISABLE)
            }.apply { connect(this) }
        // The initial load shows the progress view rather than the pull-to-refresh indicator.
        loadChartData(chartMode, chartPeriod, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Analytics are reported only when the tab becomes visible, not when it is hidden.
            viewState.setAnalyticsCurrentScreen(firebaseAnalytics)
        }
    }

    fun onResumed() {
        viewState.setAnalyticsCurrentScreen(firebaseAnalytics)
    }

    fun onErrorDialogSubmitClicked(dialogId: String, data: Bundle?) {
        // The branches are checked in order, so the logout dialog needs no data. Any other dialog
        // with null data throws. A bundle with a different operation value is ignored.
        when {
            dialogId == "authorization and logout dialog" -> errorHandler.logout()
            data == null -> throw NullPointerException("Data must be not null.")
            data.getString(KEY_DATA_OPERATION) == KEY_OPERATION_LOAD_STATISTIC -> {
                // A missing key throws NullPointerException. A position outside the enum range
                // throws an index exception. Example: tab position 1 and spinner position 0 reload
                // ChartMode.values()[1] with ChartPeriod.values()[0].
                val tabMode = (
                    if (data.containsKey(KEY_TAB_POSITION)) {
                        ChartMode.values()[data.getInt(KEY_TAB_POSITION)]
                    } else null
                ) ?: throw NullPointerException("You must provide ChartMode as parameter.")
                val spinnerMode = (
                    if (data.containsKey(KEY_SPINNER_POSITION))
                        ChartPeriod.values()[data.getInt(KEY_SPINNER_POSITION)]
                    else null
                ) ?: throw NullPointerException("You must provide ChartPeriod as parameter.")
                loadChartData(tabMode, spinnerMode, false)
            }
        }
    }

    fun onDisableContainerClicked() {
        viewState.showChangeAppModeDialog(BlockingType.NONE, EmptyBlockingObject)
    }

    /**
     * The position is taken as an enum ordinal, so positions must follow the order of the enum
     * constants.
     */
    private fun toChartPeriod(spinnerMode: Int) = ChartPeriod.values()[spinnerMode]

    private fun toChartMode(tabMode: Int) = ChartMode.values()[tabMode]

    private fun loadChartData(
        mode: ChartMode,
        period: ChartPeriod,
        showRefresh: Boolean = true
    ) {
        userInteractor.getStatistic(mode, period, getStatisticType())
            .doOnSubscribe {
                when {
                    showRefresh -> viewState.setRefreshing(true)
                    else -> viewState.showProgress(true)
                }
            }
            .doAfterTerminate {
                viewState.setRefreshing(false)
                viewState.showProgress(false)
            }
            .doFinally {
                when {
                    showRefresh -> viewState.setRefreshing(false)
                    else -> viewState.showProgress(false)
                }
            }
            .subscribe(
                {
                    viewState.setTitleInfo(mode, period, it)
                    viewState.setStatistic(it, mode)
                },
                {
                    // On failure the title and chart are reset with a null statistic, so data from
                    // the previous selection is not left showing.
                    viewState.setTitleInfo(mode, period, null)
                    viewState.setStatistic(null, mode)

                    // Room's EmptyResultSetException is treated as no data: the view is cleared
                    // but no error dialog appears.
                    if (it !is EmptyResultSetException) {
                        val data = Bundle().apply {
                            putString(KEY_DATA_OPERATION, KEY_OPERATION_LOAD_STATISTIC)
                            putEnum(KEY_TAB_POSITION, mode)
                            putEnum(KEY_SPINNER_POSITION, period)
                        }
                        handleError(it, data)
                    }
                }
            ).apply {
                // The subscription is handed to connect and also kept so that the next selection
                // change can cancel it.
                connect(this)
                statisticDisposable = this
            }
    }

    override fun showNotConnectedMessage() {
        // Shows the offline message text from resources as a message in the view.
        viewState.showMessage(resourceManager.getString(R.string.network_offline))
    }

    fun onStatisticTypeSelect(statisticsType: String) {
        // Reloads the current mode and period with the refresh indicator; the previous request is
        // not disposed first.
        loadChartData(chartMode, chartPeriod)
    }

    override fun loadData() {
        loadChartData(chartMode, chartPeriod, false)
    }

    fun onSelectedChanged(modePosition: Int, periodPosition: Int, force: Boolean) {
        // Example: the selection is (0, 0) and positions (0, 1) arrive, so the period differs, the
        // old load is cancelled and period 1 loads. Positions (0, 0) with force false do nothing.
        if (force || chartMode != toChartMode(modePosition) || chartPeriod != toChartPeriod(periodPosition)) {
            // The running request is cancelled only when another load starts; a repeated notice
            // of the same selection (the spinner reports its first layout too) keeps it.
            statisticDisposable?.dispose()
            chartMode = toChartMode(modePosition)
            chartPeriod = toChartPeriod(periodPosition)

            loadChartData(chartMode, chartPeriod)
        }
    }

}
