/*
 * Supplies the presenter with a new BlockView state object that buffers and forwards view calls.
 */
package com.zenratec.bettor_time.presentation.block

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BlockPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `BlockView$$State`()

}
