/*
 * Declares the block screen's only view call; its annotation overrides the interface default, so
 * each analytics call is delivered once rather than kept as latest state.
 */
package com.zenratec.bettor_time.presentation.block

import com.google.firebase.analytics.FirebaseAnalytics
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface BlockView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setAnalyticsCurrentScreen(analytics: FirebaseAnalytics)

}
