/*
 * Runs a fixed, linear registration flow through a FlowRouter. It keeps the current step and the
 * answers given along the way. moveNext and moveBack act only when the caller passes the step the
 * wizard is on, so calls naming any other step are ignored. startWizard resets to NONE and
 * advances to GET_STARTED; moving on from EXPECTED_USAGE resets to NONE and opens the main flow.
 * getWizardData reads the answers stored through the setters, and saveState and restoreState keep
 * the step, gender and age range across a Bundle.
 */
package com.zenratec.bettor_time.presentation.registration.wizard

import android.os.Bundle

import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.entities.Gender
import com.zenratec.bettor_time.entities.WizardData
import com.zenratec.bettor_time.extensions.getNullableInt
import com.zenratec.bettor_time.extensions.putEnum
import com.zenratec.bettor_time.model.system.FlowRouter

class RegistrationWizard(
        private val router: FlowRouter
) {

    /**
     * Starts at NONE. moveNext and moveBack compare their argument with this value, and
     * restoreState reads it back by ordinal.
     */
    private var step: RegistrationWizardStep = RegistrationWizardStep.NONE

    private var gender: Gender? = null
    private var ageRange: Int? = null
    /**
     * Filled only by setReasons. saveState does not write it, and restoreState leaves it as it is.
     */
    private val reasons = mutableListOf<Int>()
    private var expectedUsage: Int? = null

    fun getGender(): Gender? = gender

    fun getAgeRange(): Int? = ageRange

    /**
     * Throws NullPointerException if gender, ageRange or expectedUsage was never set; after
     * restoreState only gender and ageRange can have been restored.
     */
    fun getWizardData(): WizardData =
            WizardData(gender!!, ageRange!!, reasons, expectedUsage!!)

    /**
     * Returns to the previous step's screen with backTo. For example, from=HELP while on HELP sets
     * AGE_RANGE and returns to AgeRange; a repeated call with HELP is then ignored. NONE and
     * GET_STARTED leave the flow with exit.
     */
    fun moveBack(from: RegistrationWizardStep) {
        if (from != step) {
            return
        }
        when (step) {
            RegistrationWizardStep.NONE -> router.exit()
            RegistrationWizardStep.GET_STARTED -> {
                step = RegistrationWizardStep.NONE
                router.exit()
            }
            RegistrationWizardStep.USAGE_ACCESS -> {
                step = RegistrationWizardStep.GET_STARTED
                router.backTo(Screens.GetStarted)
            }
            RegistrationWizardStep.CHOOSE_GENDER -> {
                step = RegistrationWizardStep.USAGE_ACCESS
                router.backTo(Screens.UsageAccess)
            }
            RegistrationWizardStep.AGE_RANGE -> {
                step = RegistrationWizardStep.CHOOSE_GENDER
                router.backTo(Screens.ChooseGender)
            }
            RegistrationWizardStep.HELP -> {
                step = RegistrationWizardStep.AGE_RANGE
                router.backTo(Screens.AgeRange)
            }
            RegistrationWizardStep.REASONS -> {
                step = RegistrationWizardStep.HELP
                router.backTo(Screens.Help)
            }
            RegistrationWizardStep.EXPECTED_USAGE -> {
                step = RegistrationWizardStep.REASONS
                router.backTo(Screens.Reasons)
            }
        }
    }

    /**
     * Advances one step. NONE opens GetStarted with newRootScreen, and EXPECTED_USAGE resets to
     * NONE before newRootFlow starts the main flow, so the wizard can be started again.
     */
    fun moveNext(from: RegistrationWizardStep) {
        if (from != step) {
            return
        }
        when (step) {
            RegistrationWizardStep.NONE -> {
                step = RegistrationWizardStep.GET_STARTED
                router.newRootScreen(Screens.GetStarted)
            }
            RegistrationWizardStep.GET_STARTED -> {
                step = RegistrationWizardStep.USAGE_ACCESS
                router.navigateTo(Screens.UsageAccess)
            }
            RegistrationWizardStep.USAGE_ACCESS -> {
                step = RegistrationWizardStep.CHOOSE_GENDER
                router.navigateTo(Screens.ChooseGender)
            }
            RegistrationWizardStep.CHOOSE_GENDER -> {
                step = RegistrationWizardStep.AGE_RANGE
                router.navigateTo(Screens.AgeRange)
            }
            RegistrationWizardStep.AGE_RANGE -> {
                step = RegistrationWizardStep.HELP
                router.navigateTo(Screens.Help)
            }
            RegistrationWizardStep.HELP -> {
                step = RegistrationWizardStep.REASONS
                router.navigateTo(Screens.Reasons)
            }
            RegistrationWizardStep.REASONS -> {
                step = RegistrationWizardStep.EXPECTED_USAGE
                router.navigateTo(Screens.ExpectedUsage)
            }
            RegistrationWizardStep.EXPECTED_USAGE -> {
                step = RegistrationWizardStep.NONE
                router.newRootFlow(Screens.BettorTimeFlow())
            }
        }
    }

    fun restoreState(savedInstanceState: Bundle) {
        // Treats the saved int as an ordinal. A bundle without KEY_STEP makes the !! throw, and
        // reordering the enum changes which step an older saved value maps to.
        step = if (savedInstanceState.containsKey(KEY_STEP)) {
            RegistrationWizardStep.values()[savedInstanceState.getInt(KEY_STEP)]
        } else {
            null
        }!!
        // Mirrors saveState, which writes gender and age only when the step is not NONE.
        if (step != RegistrationWizardStep.NONE) {
            gender = if (savedInstanceState.containsKey(KEY_GENDER)) {
                Gender.values()[savedInstanceState.getInt(KEY_GENDER)]
            } else {
                null
            }
            ageRange = savedInstanceState.getNullableInt(KEY_AGE)
        }
    }

    fun saveState(outState: Bundle) {
        outState.putEnum(KEY_STEP, step)
        if (step != RegistrationWizardStep.NONE) {
            gender?.let { outState.putEnum(KEY_GENDER, it) }
            ageRange?.let { outState.putInt(KEY_AGE, it) }
        }
    }

    fun setAgeRange(ageRange: Int) {
        this.ageRange = ageRange
    }

    fun setExpectedUsage(expectedUsage: Int) {
        this.expectedUsage = expectedUsage
    }

    fun setGender(gender: Gender) {
        this.gender = gender
    }

    fun setReasons(reasons: List<Int>) {
        // Clearing first makes each call replace the earlier choice instead of appending to it.
        this.reasons.clear()
        this.reasons.addAll(reasons)
    }

    fun startWizard() {
        // Forcing NONE lets the moveNext guard pass whatever step the wizard was on before.
        step = RegistrationWizardStep.NONE
        moveNext(step)
    }

    companion object {

        private const val KEY_STEP = "auth wizard step"
        private const val KEY_GENDER = "auth wizard gender"
        private const val KEY_AGE = "auth wizard age"
    }
}
