/*
 * Proxies the three age range view commands. Each call is queued under AddToEndSingle, forwarded
 * to every attached view, and kept, so a view attached later receives the newest value of each.
 */
package com.zenratec.bettor_time.presentation.registration.agerange

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

class `RegistrationAgeRangeView$$State` : MvpViewState<RegistrationAgeRangeView>(), RegistrationAgeRangeView {

    /**
     * Take a first attach with no choice, then selections 1 and 3. The queue ends as
     * setAgeButtons, setNextEnabled(true), selectButton(3, 1), because each repeat removes its
     * earlier command and moves to the end.
     */
    override fun selectButton(newIndex: Int, oldIndex: Int?) {
        val command = SelectButtonCommand(newIndex, oldIndex)
        viewCommands.beforeApply(command)

        // Without a view, the command only waits in the queue.
        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.selectButton(newIndex, oldIndex)
        }

        viewCommands.afterApply(command)
    }

    /**
     * oldIndex is null when there was no earlier selection to clear.
     */
    inner class SelectButtonCommand(val newIndex: Int, val oldIndex: Int?) :
        ViewCommand<RegistrationAgeRangeView>("selectButton", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RegistrationAgeRangeView) {
            view.selectButton(newIndex, oldIndex)
        }
    }

    override fun setAgeButtons(isMale: Boolean) {
        val command = SetAgeButtonsCommand(isMale)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setAgeButtons(isMale)
        }

        viewCommands.afterApply(command)
    }

    inner class SetAgeButtonsCommand(val isMale: Boolean) :
        ViewCommand<RegistrationAgeRangeView>("setAgeButtons", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RegistrationAgeRangeView) {
            view.setAgeButtons(isMale)
        }
    }

    /**
     * Each call replaces the queued value, so a reattached view sees only the latest enabled
     * state.
     */
    override fun setNextEnabled(enabled: Boolean) {
        val command = SetNextEnabledCommand(enabled)
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setNextEnabled(enabled)
        }

        viewCommands.afterApply(command)
    }

    inner class SetNextEnabledCommand(val enabled: Boolean) :
        ViewCommand<RegistrationAgeRangeView>("setNextEnabled", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RegistrationAgeRangeView) {
            view.setNextEnabled(enabled)
        }
    }

}
