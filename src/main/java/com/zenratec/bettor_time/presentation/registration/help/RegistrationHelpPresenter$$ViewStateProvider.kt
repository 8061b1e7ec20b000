/*
 * Supplies Moxy with the view state for the help presenter: every getViewState call builds a
 * fresh, empty RegistrationHelpView$$State.
 */
package com.zenratec.bettor_time.presentation.registration.help

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationHelpPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegistrationHelpView$$State`()
    }

}
