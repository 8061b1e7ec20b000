/*
 * Supplies Moxy with the base `MvpView$$State` for BettorTimePresenter, whose view declares no
 * commands of its own.
 */
package com.zenratec.bettor_time.presentation.bettor_time

import moxy.MvpView
import moxy.`MvpView$$State`
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `BettorTimePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `MvpView$$State`()
    }
}
