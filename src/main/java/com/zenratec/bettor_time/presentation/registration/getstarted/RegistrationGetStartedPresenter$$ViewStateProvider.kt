/*
 * Supplies Moxy with the view state for the get-started presenter: every getViewState call builds
 * a fresh, empty RegistrationGetStartedView$$State.
 */
package com.zenratec.bettor_time.presentation.registration.getstarted

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationGetStartedPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegistrationGetStartedView$$State`()
    }

}
