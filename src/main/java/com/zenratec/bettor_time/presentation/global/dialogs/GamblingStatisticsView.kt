/*
 * Defines the commands a presenter sends to a dialog that shows calendar data, a header, messages,
 * a progress overlay, a button state and a manual.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import com.zenratec.bettor_time.ui.global.dialogs.gamblind_statistics.CalendarDay
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface GamblingStatisticsView : MvpView {

    /**
     * Runs once and is not replayed, so a view attached later does not show an old message again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    fun closeDialog(needUpdateDta: Boolean)

    fun updateCalendarData(month: List<CalendarDay>)

    fun updateCalendarHeader(date: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFullScreenProgress(show: Boolean)

    fun changeButtonState(enable: Boolean)

    fun showManual(show: Boolean)
}
