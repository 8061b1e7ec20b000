/*
 * Gives Moxy a new ChartTabView$$State on every getViewState call, for ChartTabPresenter's views.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.chart

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChartTabPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChartTabView$$State`()
    }
}
