/*
 * Defines the view contract for the expected-usage step. The counter label and slider setup use
 * AddToEndSingleStrategy, so their latest values are replayed after the view re-attaches.
 */
package com.zenratec.bettor_time.presentation.registration.expected_usage

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface RegistrationExpectedUsageView : MvpView {

    fun changeCounterValue(text:String)
    fun setDefaultValue(min:Int, current:Int, max:Int)

    /**
     * Dialog, progress and message calls run once on a view and are not replayed after re-attach,
     * so one error does not show its dialog twice.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showErrorDialog(id: String, message: String?)
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showFullScreenProgress(show: Boolean)
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
