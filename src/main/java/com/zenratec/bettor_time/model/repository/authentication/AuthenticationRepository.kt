/*
 * Answers the questions an authentication step needs: whether biometric unlock can be offered,
 * whether a PIN must be checked, and the server's answer to a PIN check or reset request. Server
 * calls run on the io scheduler and deliver on the ui scheduler. The local checks are deferred
 * callables with no scheduler set, so they run on whatever scheduler the subscriber chooses.
 */
package com.zenratec.bettor_time.model.repository.authentication

import com.zenratec.bettor_time.entities.CheckPinCode
import com.zenratec.bettor_time.entities.FingerprintStatus
import com.zenratec.bettor_time.entities.ForgetPinCode
import com.zenratec.bettor_time.model.data.server.ServerApi
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.model.system.SchedulerProvider
import io.reactivex.Single

class AuthenticationRepository(
    private val schedulerProvider: SchedulerProvider,
    private val api: ServerApi,
    private val prefs: Prefs,
    private val resourceManager: ResourceManager
) {

    /**
     * The checks run in order, so hardware support outranks enrollment and enrollment outranks the
     * saved setting. For example, supported hardware with nothing enrolled gives NON_REGISTERED
     * even when the setting is on.
     */
    fun checkFingerprintAvailability(): Single<FingerprintStatus> {
        return Single.fromCallable {
            when {
                !resourceManager.isBiometricSupported() -> FingerprintStatus.NOT_AVAILABLE
                !resourceManager.isBiometricAvailable() -> FingerprintStatus.NON_REGISTERED
                isFingerprintEnabled() -> FingerprintStatus.ENABLED
                else -> FingerprintStatus.DISABLED
            }
        }
    }

    fun checkPinCode(pinCode: String): Single<CheckPinCode> {
        return api
            .checkPinCode(pinCode)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun forgetPinCode(): Single<ForgetPinCode> {
        return api
            .forgetPinCode()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun shouldCheckPinCode(): Single<Boolean> {
        return Single
            .fromCallable {
                // A missing account is treated as having no PIN, so no check is asked for.
                prefs.account?.hasPin ?: false
            }
    }

    private fun isFingerprintEnabled(): Boolean {
        // A missing account config counts as fingerprint disabled.
        return prefs.accountConfig?.isFingerprintEnabled ?: false
    }
}
