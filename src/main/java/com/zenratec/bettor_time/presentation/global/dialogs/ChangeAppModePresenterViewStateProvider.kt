/*
 * Hands out a new recording state for the change-mode view on every request.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChangeAppModePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChangeAppModeView$$State`()
    }
}
