package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.schedule

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by name, hence the generated-style name
class `SchedulerBlockingPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Moxy asks for a fresh state object per presenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SchedulerBlockingView$$State`()
    }
}
