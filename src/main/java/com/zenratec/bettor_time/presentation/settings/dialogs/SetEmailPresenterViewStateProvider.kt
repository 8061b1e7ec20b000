/*
 * Gives Moxy a new SetEmailView$$State each time the presenter's view state is requested.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SetEmailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SetEmailView$$State`()
    }
}
