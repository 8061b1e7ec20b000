/*
 * Shows no screen of its own: on the first view attach it swaps itself for the Prefetch screen, so
 * the flow always begins there.
 */
package com.zenratec.bettor_time.presentation.bettor_time

import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.model.system.FlowRouter
import com.zenratec.bettor_time.presentation.global.BasePresenter
import moxy.MvpView

class BettorTimePresenter(
        private val router: FlowRouter
) : BasePresenter<MvpView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        router.replaceScreen(Screens.Prefetch)
    }

}
