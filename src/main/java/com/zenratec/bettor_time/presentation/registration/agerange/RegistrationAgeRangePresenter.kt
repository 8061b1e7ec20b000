/*
 * Runs the age range step of the registration wizard. On first attach it picks the button set from
 * the stored gender and restores any earlier choice. On a selection it enables Next, highlights
 * the new button, and records the choice in the wizard.
 */
package com.zenratec.bettor_time.presentation.registration.agerange

import com.zenratec.bettor_time.entities.Gender
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizardStep

class RegistrationAgeRangePresenter(
    private val registrationWizard: RegistrationWizard
) : BasePresenter<RegistrationAgeRangeView>() {

    fun onBackPressed() {
        registrationWizard.moveBack(RegistrationWizardStep.AGE_RANGE)
    }

    fun onNextPressed() {
        registrationWizard.moveNext(RegistrationWizardStep.AGE_RANGE)
    }

    fun onAgeRangeSelected(ageRange: Int) {
        viewState.setNextEnabled(true)
        // Reads the old range before storing the new one, so the view can clear it; going from 2
        // to 4 sends selectButton(4, 2).
        viewState.selectButton(ageRange, registrationWizard.getAgeRange())
        registrationWizard.setAgeRange(ageRange)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val isMale = registrationWizard.getGender() == Gender.MALE
        viewState.setAgeButtons(isMale)

        val currentSelection = registrationWizard.getAgeRange()
        viewState.setNextEnabled(currentSelection != null)

        // Here the old index is null because nothing was highlighted yet.
        if (currentSelection != null) {
            viewState.selectButton(currentSelection, null)
        }
    }
}
