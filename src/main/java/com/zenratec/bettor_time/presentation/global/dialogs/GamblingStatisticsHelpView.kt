/*
 * Moxy view contract for the help dialog, whose one command closes it; only the latest is
 * replayed.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface GamblingStatisticsHelpView : MvpView {

    fun closeDialog()
}
