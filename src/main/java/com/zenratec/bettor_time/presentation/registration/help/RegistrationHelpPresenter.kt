/*
 * Turns the help screen's next and back presses into RegistrationWizard moves, and each call
 * passes HELP as the step being left. The presenter holds no state, so navigation itself happens
 * inside RegistrationWizard.
 */
package com.zenratec.bettor_time.presentation.registration.help

import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizardStep
import moxy.InjectViewState

@InjectViewState
class RegistrationHelpPresenter(
	private val registrationWizard: RegistrationWizard
) : BasePresenter<RegistrationHelpView>() {

	fun nextPressed() {
		registrationWizard.moveNext(RegistrationWizardStep.HELP)
	}

	fun onBackPressed() {
		registrationWizard.moveBack(RegistrationWizardStep.HELP)
	}

}
