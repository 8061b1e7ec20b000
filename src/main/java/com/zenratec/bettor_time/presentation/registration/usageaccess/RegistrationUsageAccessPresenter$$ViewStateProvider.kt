/*
 * Gives Moxy an AuthUsageAccessView$$State as the view state for RegistrationUsageAccessPresenter.
 * That state has no commands to queue.
 */
package com.zenratec.bettor_time.presentation.registration.usageaccess

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RegistrationUsageAccessPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `AuthUsageAccessView$$State`()
    }
}
