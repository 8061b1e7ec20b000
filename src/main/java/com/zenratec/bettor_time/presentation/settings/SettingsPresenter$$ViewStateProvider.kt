package com.zenratec.bettor_time.presentation.settings

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies the view state Moxy uses for the settings presenter's view.
 */
class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // A new SettingsViewState per call, so no command queue is shared.
        return SettingsViewState()
    }

}
