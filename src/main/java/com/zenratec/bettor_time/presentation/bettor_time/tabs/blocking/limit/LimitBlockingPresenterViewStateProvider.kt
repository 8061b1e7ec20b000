/*
 * Supplies a new LimitBlockingView$$State each time LimitBlockingPresenter asks for its view
 * state.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.limit

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LimitBlockingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `LimitBlockingView$$State`()
}
