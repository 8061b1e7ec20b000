/*
 * Supplies a new BlackListTabView$$State each time Moxy asks for BlackListTabPresenter's view
 * state.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `BlackListTabPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        `BlackListTabView$$State`()

}
