/*
 * Lists what the home tab presenter can tell its view: statistics, tips, progress, dialogs,
 * permission prompts and analytics. Methods without their own annotation take
 * AddToEndSingleStrategy, so the latest value of each is replayed to a recreated view. The dialog,
 * message, permission, analytics and full-screen progress methods are annotated to run once.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.home

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.MainGamblingUsageStatistic
import com.zenratec.bettor_time.entities.MainStatistic
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface HomeView : MvpView {
    fun showTips(show: Boolean)
    fun showDisable(isDisableMode: Boolean)
    /**
     * Once a view has handled one of these run-once calls it is dropped, so a recreated view does
     * not show it again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(dialogId: String, message: String?, data: Bundle?)
    fun setMainStatistic(mainStatistic: MainStatistic)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestOverlayPermission()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRequestOverlayPermissionDialog()
    /**
     * This call is kept for replay like state, so every re-attached view gets the last you, others
     * and date values again.
     */
    fun startAnimationIfNeeded(you: Float, others: Float, date: String)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics)
    fun setRefreshing(isRefreshing: Boolean)
    fun showProgress(show: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFullScreenProgress(show: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showGamblingStatisticsDialog()
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showGamblingStatisticsHelpDialog()
    fun updateGamblingStatistic(gamblingUsageStatistic: List<MainGamblingUsageStatistic>)
}
