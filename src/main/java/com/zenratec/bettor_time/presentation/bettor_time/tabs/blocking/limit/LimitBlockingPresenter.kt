/*
 * Feeds the limit-blocking tab. Account and statistic updates reload limit info only while the
 * account's blocking type is LIMIT, and a reload also follows a refresh, the tab becoming visible,
 * or an error-dialog retry. Each load drives the progress indicator and the loadingInProgress
 * flag. Failures reach an error dialog whose Bundle names the failed operation, so a retry can
 * rerun it.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.limit

import android.os.Bundle
import android.util.Log

import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.interactor.statistic.StatisticInteractor
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.global.ErrorHandler

import java.util.concurrent.TimeUnit

class LimitBlockingPresenter(
    private val userInteractor: UserInteractor,
    private val statisticInteractor: StatisticInteractor,
    private val errorHandler: ErrorHandler,
    private val networkStateProvider: NetworkStateProvider
) : BasePresenter<LimitBlockingView>() {

    /**
     * Null until the first account update arrives, so the statistic listener and onHiddenChanged
     * load nothing before then.
     */
    private var blockingType: BlockingType? = null

    /**
     * Only onHiddenChanged reads this, so it won't start a load while one is running.
     */
    private var loadingInProgress = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val accountUpdatesDisposable = userInteractor.observeAccountUpdates().subscribe { account ->
            blockingType = account.blockingType

            viewState.showEditView(blockingType == BlockingType.LIMIT)

            if (blockingType == BlockingType.LIMIT) {
                loadLimitInfo()
            }
        }
        connect(accountUpdatesDisposable)

        // Statistic updates are always observed; they reload limit data only while blockingType
        // is LIMIT.
        val customStatisticsUpdatedDisposable =
            statisticInteractor.observeStatisticUpdate().subscribe({
                if (blockingType == BlockingType.LIMIT) loadLimitInfo()
            }, { e -> Log.e(javaClass.simpleName, "${e.message}") })

        connect(customStatisticsUpdatedDisposable)
    }

    fun onEditTimeClicked() {
        if (networkStateProvider.checkConnection()) {
            viewState.showSelectTimeDialog()
        }
    }

    fun onSetTimeClicked() {
        if (networkStateProvider.checkConnection()) {
            viewState.showSelectTimeDialog()
        }
    }

    /**
     * Example: hour 1, minutes 30 gives 3,600,000 + 1,800,000 = 5,400,000 ms, which goes in a
     * LimitBlocking to the confirmation dialog; nothing is saved here.
     */
    fun onSelectTimeSubmitClicked(hour: Int, minutes: Int) =
        viewState.showChangeAppModeDialog(BlockingType.LIMIT, LimitBlocking(getMillisFromHoursAndMinutes(hour, minutes)))

    fun onRefreshed() {
        if (networkStateProvider.checkConnection()) {
            loadLimitInfo()
        } else {
            // No load runs while offline, so the refresh indicator and flag are reset here instead
            // of by doAfterTerminate.
            viewState.showProgress(false)
            loadingInProgress = false
        }
    }

    fun onErrorDialogSubmitClicked(clickId: String, data: Bundle?) {
        // Any dialog other than the logout one is treated as a retry and needs its Bundle.
        if (clickId == "authorization and logout dialog") {
            errorHandler.logout()
        } else {
            val checkedData = data ?: throw NullPointerException("Data must be not null.")

            val errorOperation = checkedData.getString(KEY_DATA_OPERATION)

            // Only the limit-info operation is retried; an unknown or missing operation is
            // ignored.
            if (errorOperation == KEY_OPERATION_LOAD_LIMIT_INFO) {
                loadLimitInfo()
            }
        }
    }

    fun onHiddenChanged(hidden: Boolean) {
        // Reloads only when the tab becomes visible in LIMIT mode, online, with no load running.
        if (blockingType == BlockingType.LIMIT && !loadingInProgress) {
            if (!hidden && networkStateProvider.checkConnection()) loadLimitInfo()
        }
    }

    private fun getMillisFromHoursAndMinutes(hour: Int, minutes: Int) =
        TimeUnit.HOURS.toMillis(hour.toLong()) + TimeUnit.MINUTES.toMillis(minutes.toLong())

    private fun handleError(error: Throwable, data: Bundle) {
        // The Bundle travels with the dialog and comes back through onErrorDialogSubmitClicked to
        // choose the retry.
        errorHandler.proceed(error) { clickId, message -> viewState.showErrorDialog(clickId, message, data) }
    }

    private fun loadLimitInfo() {
        val updateAppsDisposable =
            userInteractor.getLimitInfo()
                .doOnSubscribe {
                    viewState.showProgress(true)
                    loadingInProgress = true
                }
                .doAfterTerminate {
                    viewState.showProgress(false)
                    loadingInProgress = false
                }
                .subscribe({ statistic ->
                    viewState.setLimitData(statistic)

                    // The header shows only when at least one app came back.
                    if (statistic.apps.isNotEmpty()) {
                        viewState.showHeader(true)
                    } else {
                        viewState.showHeader(false)
                    }
                },
                    { e ->
                        val data = Bundle().apply { putString(KEY_DATA_OPERATION, KEY_OPERATION_LOAD_LIMIT_INFO) }

                        handleError(e, data)
                    })

        connect(updateAppsDisposable)
    }

    companion object {
        private const val KEY_DATA_OPERATION = "key data operation"

        private const val KEY_OPERATION_LOAD_LIMIT_INFO = "key operation update apps"
    }
}
