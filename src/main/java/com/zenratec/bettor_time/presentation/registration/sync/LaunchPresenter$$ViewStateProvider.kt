/*
 * Supplies Moxy with a new LaunchView$$State that records and replays the commands sent to
 * LaunchView.
 */
package com.zenratec.bettor_time.presentation.registration.sync

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LaunchPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `LaunchView$$State`()
    }
}
