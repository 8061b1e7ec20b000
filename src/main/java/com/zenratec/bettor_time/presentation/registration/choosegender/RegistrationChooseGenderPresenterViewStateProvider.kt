/*
 * Returns a new RegistrationChooseGenderView$$State each time Moxy asks for this presenter's view
 * state.
 */
package com.zenratec.bettor_time.presentation.registration.choosegender

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `RegistrationChooseGenderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RegistrationChooseGenderView$$State`()
}
