/*
 * Declares the commands an authentication dialog's presenter can send to its screen. By default
 * the latest call of each method is kept and replayed when a view reattaches, while error dialogs,
 * progress and messages are set to run just once.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import com.zenratec.bettor_time.ui.global.dialogs.AuthenticationDialogType

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface AuthenticationView : MvpView {

    /**
     * Shown once, so a recreated screen does not pop up the same error again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(dialogId: String, message: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFullScreenProgress(show: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    fun clearPinCodeField()

    fun onAuthenticationCancel()

    fun onAuthenticationSubmit(type: AuthenticationDialogType)

    fun showForgetButton(show: Boolean)

    fun setTitle(title: String)

    fun startAuthentication()
}
