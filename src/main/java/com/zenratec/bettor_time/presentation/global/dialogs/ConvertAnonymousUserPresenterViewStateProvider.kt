/*
 * Gives the email dialog's presenter a new recording state for its view whenever one is requested.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ConvertAnonymousUserPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ConvertAnonymousUserView$$State`()
    }
}
