/*
 * Declares the report dialog's view contract. closeDialog, with an optional ReportAnswer, takes
 * the interface default AddToEndSingleStrategy. The error dialog, message, progress and
 * field-error calls each run once through OneExecutionStateStrategy.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs

import android.os.Bundle

import com.zenratec.bettor_time.entities.ReportAnswer

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ReportView : MvpView {

    fun closeDialog(reportAnswer: ReportAnswer?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorDialog(dialogId: String, message: String?, data: Bundle?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFullScreenProgress(show: Boolean)

    /**
     * Each argument is either the required-field text or null for a field that passed the
     * non-empty check.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrors(nameError: String?, emailError: String?, feedbackError: String?)
}
