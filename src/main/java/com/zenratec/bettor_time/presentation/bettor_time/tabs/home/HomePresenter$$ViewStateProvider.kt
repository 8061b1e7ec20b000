package com.zenratec.bettor_time.presentation.bettor_time.tabs.home

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy uses this to get the HomeView state object that holds the presenter's commands.
 */
class `HomePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // A new state object per call, so presenters never share a command queue.
        return `HomeView$$State`()
    }
}
