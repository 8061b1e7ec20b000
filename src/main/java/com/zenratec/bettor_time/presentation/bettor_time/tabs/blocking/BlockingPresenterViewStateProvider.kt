/*
 * Supplies a new BlockingView$$State each time BlockingPresenter asks for its view state.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BlockingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `BlockingView$$State`()
}
