/*
 * Turns an authentication attempt into a Completable. A passed fingerprint completes at once, and
 * a PIN is checked through the repository. The other calls pass straight through to the
 * repository.
 */
package com.zenratec.bettor_time.model.interactor.authentication

import com.zenratec.bettor_time.exceptions.PinCodeError
import com.zenratec.bettor_time.model.repository.authentication.AuthenticationRepository

import io.reactivex.Completable

class AuthenticationInteractor(private val authenticationRepository: AuthenticationRepository) {

    fun authenticate(pinCode: String?, isFingerprintPassed: Boolean): Completable {
        // A passed fingerprint wins, and any pinCode is then ignored. With neither, the exception
        // is thrown at call time instead of being emitted through the Completable.
        return when {
            isFingerprintPassed -> Completable.complete()
            pinCode != null -> checkPinCode(pinCode)
            else -> throw IllegalStateException("You should authenticate by pinCode or fingerprint ")
        }
    }

    fun checkPinCode(pinCode: String): Completable {
        return authenticationRepository.checkPinCode(pinCode)
            .flatMapCompletable {
                when {
                    it.isValid -> Completable.complete()
                    else -> Completable.error(PinCodeError(true))
                }
            }
    }

    fun checkFingerprintAvailability() = authenticationRepository.checkFingerprintAvailability()

    fun shouldAuthenticate() = authenticationRepository.shouldCheckPinCode()

    fun forgetPinCode() = authenticationRepository.forgetPinCode()
}
