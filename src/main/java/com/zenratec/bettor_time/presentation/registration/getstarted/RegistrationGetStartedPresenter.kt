/*
 * Turns the get-started screen's back and next presses into RegistrationWizard moves, and each
 * call passes GET_STARTED as the step being left. The presenter holds no state, so where
 * navigation goes is decided inside RegistrationWizard.
 */
package com.zenratec.bettor_time.presentation.registration.getstarted

import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizardStep
import moxy.InjectViewState

@InjectViewState
class RegistrationGetStartedPresenter(
	private val registrationWizard: RegistrationWizard
) : BasePresenter<RegistrationGetStartedView>() {

	fun onBackPressed() {
		registrationWizard.moveBack(RegistrationWizardStep.GET_STARTED)
	}

	fun onNextPressed() {
		registrationWizard.moveNext(RegistrationWizardStep.GET_STARTED)
	}

}
