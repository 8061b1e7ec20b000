/*
 * Gives Moxy a new SocialShareView state proxy for each SocialSharePresenter, so its view calls
 * are queued and replayed.
 */
package com.zenratec.bettor_time.presentation.global.dialogs

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SocialSharePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `SocialShareView$$State`()
    }

}
