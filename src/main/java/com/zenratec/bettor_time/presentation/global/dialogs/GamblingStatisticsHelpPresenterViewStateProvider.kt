/*
 * Gives Moxy a new GamblingStatisticsHelpView state object that the help presenter sends its
 * commands through.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GamblingStatisticsHelpPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `GamblingStatisticsHelpView$$State`()
}
