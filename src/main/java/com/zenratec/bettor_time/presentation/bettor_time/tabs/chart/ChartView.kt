/*
 * Declares the chart tab's view calls for Moxy. By default the latest call of each kind is kept
 * and replayed to a newly attached view.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.chart

import com.google.firebase.analytics.FirebaseAnalytics
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ChartView : MvpView {
    fun selectTab(tabKey: String)
    /**
     * Messages and analytics calls run once and are not replayed.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics)
}
