/*
 * Lists what the change-mode presenter can ask its dialog to do. The texts and the closing call
 * keep their latest call for replay when a view reattaches, while progress, error dialogs and
 * messages run once.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import android.os.Bundle

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(
    AddToEndSingleStrategy::class
)
interface ChangeAppModeView : MvpView {
    fun setInitInfo(title: String, description: String, cancel: String, submit: String)
    fun closeDialog()

    @StateStrategyType(
        OneExecutionStateStrategy::class
    )
    fun showFullScreenProgress(show: Boolean)

    @StateStrategyType(
        OneExecutionStateStrategy::class
    )
    /**
     * data is the bundle the presenter attaches to identify the failed operation.
     */
    fun showErrorDialog(dialogId: String, message: String?, data: Bundle?)

    @StateStrategyType(
        OneExecutionStateStrategy::class
    )
    fun showMessage(message: String)
}
