/*
 * Supplies Moxy with the view state for TimerBlockingPresenter, returning a fresh
 * TimerBlockingView$$State that records and replays view commands.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.timer

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TimerBlockingPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `TimerBlockingView$$State`()
    }
}
