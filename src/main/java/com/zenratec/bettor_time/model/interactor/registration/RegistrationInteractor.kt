/*
 * Coordinates login, wizard submission, logout and personal-data deletion across repository, user
 * interactor, notifications and app detection. Chained steps each start only after the previous
 * one completes.
 */
package com.zenratec.bettor_time.model.interactor.registration

import com.zenratec.bettor_time.entities.WizardData
import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.repository.registration.RegistrationRepository
import com.zenratec.bettor_time.model.system.NotificationManager

import io.reactivex.Completable
import io.reactivex.Single

class RegistrationInteractor(
    private val registrationRepository: RegistrationRepository,
    private val userInteractor: UserInteractor,
    private val notificationManager: NotificationManager,
    private val detectAppInteractor: DetectAppInteractor
) {

    fun isLoggedIn() = registrationRepository.isLoggedIn()

    fun getAccount() = userInteractor.getAccount()
        .flatMapCompletable {
            // An account with a PIN but no email gets setPinCode with two empty strings, and any
            // other account completes unchanged.
            if (it.hasPin && it.user.email == null) {
                userInteractor.setPinCode("", "")
            } else {
                Completable.complete()
            }
        }

    fun getReasons() = registrationRepository.getReasons()

    /**
     * Steps run in order: gender and age range, reasons, usage, then account sync. The sync value
     * is dropped, leaving only completion or the first error.
     */
    fun sendWizardData(wizardData: WizardData) = registrationRepository.sendWizardData(wizardData.gender, wizardData.ageRange)
        .andThen(registrationRepository.setReasons(wizardData.reasons))
        .andThen(registrationRepository.setExpectedUsage(wizardData.expectedUsage))
        .andThen(userInteractor.syncAccount())
        .ignoreElement()

    /**
     * Detection stops before user data is cleared.
     */
    fun logout() = detectAppInteractor.stopDetectComponent()
        .andThen(registrationRepository.clearUserData())

    fun deletePersonalData() = userInteractor.deletePersonalData().andThen(logout())

    fun anonymousLogin() = registrationRepository.anonymousLogin()
        .flatMap {
            // The result is true only when personal info is reported and the sync succeeds.
            if (it.hasPersonalInfo) {
                userInteractor.syncAccount().map { true }
            } else {
                Single.just(false)
            }
        }
        .doOnSubscribe { notificationManager.closeErrorNotification() }
}
