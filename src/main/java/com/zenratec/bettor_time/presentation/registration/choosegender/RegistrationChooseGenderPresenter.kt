/*
 * Presents the gender step of the registration wizard. The chosen Gender lives in the shared
 * RegistrationWizard, not in the presenter. On first attach, any stored gender is restored and
 * Next is enabled only if one exists. Back and Next hand the CHOOSE_GENDER step to the wizard for
 * navigation.
 */
package com.zenratec.bettor_time.presentation.registration.choosegender

import com.zenratec.bettor_time.entities.Gender
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizardStep

class RegistrationChooseGenderPresenter constructor(
    private val registrationWizard: RegistrationWizard
) : BasePresenter<RegistrationChooseGenderView>() {

    fun onBackPressed() {
        registrationWizard.moveBack(RegistrationWizardStep.CHOOSE_GENDER)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val gender = registrationWizard.getGender()
        // Next stays disabled until the wizard holds a gender, for example on a first visit.
        viewState.setNextEnabled(gender != null)

        gender?.let {
            viewState.setGender(it)
        }
    }

    fun onGenderSelected(gender: Gender) {
        // The wizard is written before the view is updated, so a following onNextPressed already
        // sees the choice.
        registrationWizard.setGender(gender)

        viewState.setNextEnabled(true)
        viewState.setGender(gender)
    }

    fun onNextPressed() {
        registrationWizard.moveNext(RegistrationWizardStep.CHOOSE_GENDER)
    }
}
