/*
 * Supplies Moxy with a new RegistrationAgeRangeView state proxy for each
 * RegistrationAgeRangePresenter, so its view calls can be replayed.
 */
package com.zenratec.bettor_time.presentation.registration.agerange

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationAgeRangePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `RegistrationAgeRangeView$$State`()
    }

}
