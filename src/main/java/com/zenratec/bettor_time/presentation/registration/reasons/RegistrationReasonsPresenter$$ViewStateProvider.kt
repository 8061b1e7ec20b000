/*
 * Supplies Moxy with the view state for the reasons presenter: every getViewState call builds a
 * fresh RegistrationReasonsView$$State that queues the screen's commands.
 */
package com.zenratec.bettor_time.presentation.registration.reasons

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationReasonsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegistrationReasonsView$$State`()
    }

}
