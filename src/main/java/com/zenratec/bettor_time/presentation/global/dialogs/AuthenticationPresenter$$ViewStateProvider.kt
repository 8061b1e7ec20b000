/*
 * Supplies a new AuthenticationView$$State on every call, giving Moxy the view state for
 * AuthenticationPresenter.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `AuthenticationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthenticationView$$State`()
    }
}
