/*
 * Gives Moxy a fresh DeletePersonalDataView$$State whenever a DeletePersonalDataPresenter needs
 * one, so that presenter's view calls are queued and replayed through it.
 */
package com.zenratec.bettor_time.presentation.settings.dialogs

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DeletePersonalDataPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DeletePersonalDataView$$State`()
    }
}
