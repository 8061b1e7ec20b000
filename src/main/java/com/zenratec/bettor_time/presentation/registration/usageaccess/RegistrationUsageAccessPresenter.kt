/*
 * Handles the usage-access step of the registration wizard. Back moves the wizard back from this
 * step. Next moves forward only once the usage-access permission has been granted.
 */
package com.zenratec.bettor_time.presentation.registration.usageaccess

import com.zenratec.bettor_time.entities.PermissionType
import com.zenratec.bettor_time.model.data.PermissionDelegate
import com.zenratec.bettor_time.presentation.global.BasePresenter
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizardStep
import io.reactivex.disposables.Disposable

class RegistrationUsageAccessPresenter(
        private val registrationWizard: RegistrationWizard,
        private val permissionDelegate: PermissionDelegate
) : BasePresenter<AuthUsageAccessView>() {

    fun onBackPressed() {
        registrationWizard.moveBack(RegistrationWizardStep.USAGE_ACCESS)
    }

    fun onNextPressed() {
        val usageAccess = PermissionType.USAGE_ACCESS
        if (permissionDelegate.isPermissionGranted(usageAccess)) {
            registrationWizard.moveNext(RegistrationWizardStep.USAGE_ACCESS)
        } else {
            // Without the permission, it subscribes to the permission result and moves on only
            // when a granted value arrives. A false value keeps the wizard on this step.
            val disposable: Disposable = permissionDelegate.observePermissionResult(usageAccess)
                    .subscribe { isGranted ->
                        if (isGranted) registrationWizard.moveNext(RegistrationWizardStep.USAGE_ACCESS)
                    }
            connect(disposable)
        }
    }
}
