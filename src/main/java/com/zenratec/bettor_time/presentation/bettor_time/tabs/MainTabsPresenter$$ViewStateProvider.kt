/*
 * Supplies the view state for MainTabsPresenter, building a fresh MainTabsView$$State on each
 * getViewState call.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MainTabsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MainTabsView$$State`()
    }
}
