/*
 * Sits between the gender presenter and its views. Each call is wrapped in a command, recorded in
 * viewCommands, sent to every attached view and then reported back through afterApply. Recording
 * happens before the view check, so calls made while no view is attached stay queued and reach the
 * view when it attaches.
 */
package com.zenratec.bettor_time.presentation.registration.choosegender

import com.zenratec.bettor_time.entities.Gender
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

open class `RegistrationChooseGenderView$$State` : MvpViewState<RegistrationChooseGenderView>(),
    RegistrationChooseGenderView {

    /**
     * Keeps the argument so that apply can replay setGender on a view that attaches later.
     */
    open inner class SetGenderCommand(@JvmField val gender: Gender) :
        ViewCommand<RegistrationChooseGenderView>("setGender", AddToEndSingleStrategy::class.java) {

        override fun apply(view: RegistrationChooseGenderView) {
            view.setGender(gender)
        }

    }

    override fun setGender(gender: Gender) {
        val command = SetGenderCommand(gender)
        // Under AddToEndSingleStrategy this replaces any earlier setGender command, so only the
        // last gender is replayed.
        viewCommands.beforeApply(command)

        if (hasNotView()) {
            return
        }

        for (view in views) {
            view.setGender(gender)
        }

        viewCommands.afterApply(command)
    }

    open inner class SetNextEnabledCommand(@JvmField val enabled: Boolean) :
        ViewCommand<RegistrationChooseGenderView>(
            "setNextEnabled",
            AddToEndSingleStrategy::class.java
        ) {

        override fun apply(view: RegistrationChooseGenderView) {
            view.setNextEnabled(enabled)
        }

    }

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

}
