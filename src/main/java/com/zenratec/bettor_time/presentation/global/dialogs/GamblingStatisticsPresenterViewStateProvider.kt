/*
 * Gives Moxy a new GamblingStatisticsView state object that GamblingStatisticsPresenter issues its
 * commands through.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `GamblingStatisticsPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `GamblingStatisticsView$$State`()
}
