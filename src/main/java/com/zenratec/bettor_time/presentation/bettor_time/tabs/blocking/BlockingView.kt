/*
 * Declares the commands the blocking presenter sends to its view. The class-level
 * AddToEndSingleStrategy keeps the latest call of each method for replay to a view that attaches
 * later, while the three OneExecutionStateStrategy methods (mode-change dialog, message, analytics
 * screen) are delivered once and then dropped.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface BlockingView : MvpView {

    fun showDisable(isDisableMode: Boolean)

    fun selectTab(blockingType: BlockingType?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject)

    fun setCurrentBlockingMode(blockingMode: BlockingType?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics)
}
