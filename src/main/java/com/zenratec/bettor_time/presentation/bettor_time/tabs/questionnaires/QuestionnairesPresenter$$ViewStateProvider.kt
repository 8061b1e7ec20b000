/*
 * Tells Moxy which view state to build for QuestionnairesPresenter: a new
 * QuestionnairesView$$State on each call.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.questionnaires

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `QuestionnairesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `QuestionnairesView$$State`()
}
