/*
 * Declares the commands the chart tab presenter can send to its view. Each method's Moxy strategy
 * decides how the call is kept for views that attach later. With AddToEndSingle, only the latest
 * call of that method is kept and replayed. With OneExecution, the call is delivered once and then
 * dropped.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.chart

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.ChartMode
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.Statistic
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ChartTabView : MvpView {

    /**
     * One-shot: an analytics report or message is not repeated when the view is recreated.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    /**
     * Example: setRefreshing(true) followed by setRefreshing(false) leaves only the false call to
     * replay on a new view.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setTitleInfo(chartMode: ChartMode, chartPeriod: ChartPeriod, statistic: Statistic?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setStatistic(statistic: Statistic?, chartMode: ChartMode)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRefreshing(isRefreshing: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDisable(isDisableMode: Boolean)

    /**
     * The data bundle goes back to the presenter's onErrorDialogSubmitClicked when the dialog is
     * submitted.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(dialogId: String, message: String?, data: Bundle?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(show: Boolean)

}
