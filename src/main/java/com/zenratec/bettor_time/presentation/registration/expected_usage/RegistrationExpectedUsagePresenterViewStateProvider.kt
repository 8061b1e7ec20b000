/*
 * Returns a new RegistrationExpectedUsageView$$State each time Moxy asks for this presenter's view
 * state.
 */
package com.zenratec.bettor_time.presentation.registration.expected_usage

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RegistrationExpectedUsagePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RegistrationExpectedUsageView$$State`()
}
