/*
 * Declares the launch screen's view. Its only command, the error dialog, is shown once and is not
 * replayed when the view reattaches.
 */
package com.zenratec.bettor_time.presentation.registration.sync

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface LaunchView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(dialogId: String, errorMessage: String?)
}
