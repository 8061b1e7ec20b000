/*
 * Declares what the delete-personal-data dialog must do. closeDialog inherits the interface-wide
 * AddToEndSingleStrategy, while the error dialog and progress calls override it with
 * OneExecutionStateStrategy.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs

import android.os.Bundle

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface DeletePersonalDataView : MvpView {

    fun closeDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(dialogId: String, message: String?, data: Bundle?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFullScreenProgress(show: Boolean)
}
