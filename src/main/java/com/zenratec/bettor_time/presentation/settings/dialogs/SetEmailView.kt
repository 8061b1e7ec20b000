/*
 * Declares the calls the email presenter makes on its view. By default the latest call per method
 * is kept and replayed to a reattached view. Progress and error-dialog calls run only once.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SetEmailView : MvpView {
    fun setInitInfo(title: String, description: String, hint: String)
    fun setError(error: String)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFullScreenProgress(show: Boolean)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(dialogId: String, message: String?, data: Bundle)
    fun closeDialog(refresh: Boolean)
}
