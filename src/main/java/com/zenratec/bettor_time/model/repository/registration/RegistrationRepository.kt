/*
 * Drives onboarding against the server and local storage: anonymous login, device and push
 * registration, profile answers and wiping local data. Every network or storage call is subscribed
 * on the io scheduler and observed on the ui scheduler, so callers receive results on the ui
 * thread. Login state lives only in prefs, so isLoggedIn reads it synchronously without touching
 * the network.
 */
package com.zenratec.bettor_time.model.repository.registration

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.zenratec.bettor_time.entities.AccessPersonalAccount
import com.zenratec.bettor_time.entities.DeviceDetails
import com.zenratec.bettor_time.entities.FcmDevicePlatform
import com.zenratec.bettor_time.entities.Gender
import com.zenratec.bettor_time.entities.ReasonAnswer
import com.zenratec.bettor_time.model.data.server.ServerApi
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.data.storage.room.DatabaseDelegate
import com.zenratec.bettor_time.model.system.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single

class RegistrationRepository(
    private val context: Context,
    private val schedulerProvider: SchedulerProvider,
    private val api: ServerApi,
    private val prefs: Prefs,
    private val deviceDetails: DeviceDetails,
    private val databaseDelegate: DatabaseDelegate
) {

    /**
     * Adapts the Firebase token Task to a Single, which fails when the task fails or returns a
     * null or empty token.
     */
    private fun getFCMToken() = Single.create<String> { emitter ->
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    emitter.onError(IllegalArgumentException("Fetching FCM registration token failed ${task.exception}"))
                    // Without this return, a failed task would go on to read its result and signal
                    // a second terminal event.
                    return@addOnCompleteListener
                }
                val token = task.result
                if (token.isNullOrEmpty()) emitter.onError(IllegalArgumentException("Firebase Token empty"))
                else emitter.onSuccess(token)
            }
    }

    /**
     * The token is cleared before the request, so if the request fails no old token is left and
     * isLoggedIn returns false.
     */
    fun anonymousLogin(): Single<AccessPersonalAccount> = Single.fromCallable { prefs.token = null } // Clear account data in case new login step.
        .flatMap {
            api.accessPersonalAccount(
                deviceDetails.id,
                deviceDetails.name,
                "bettortime"
            )
        }
        .doOnSuccess { prefs.token = it.token }
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())

    /**
     * If clearAllData throws, prefs are left untouched and the Completable ends in error.
     */
    fun clearUserData(): Completable = Completable.fromCallable {
            databaseDelegate.clearAllData()
            prefs.clear()
        }
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())

    fun getReasons(): Single<List<ReasonAnswer>> = api.getReasons()
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())

    /**
     * All three values are required. The token that anonymousLogin stores is not enough by itself.
     */
    fun isLoggedIn() = prefs.token != null &&
            prefs.account != null &&
            prefs.accountConfig != null


    /**
     * mergeArray subscribes to the three requests together. It completes once all of them complete
     * and fails on the first error.
     */
    fun sendWizardData(gender: Gender, age: Int): Completable = Completable.mergeArray(
            getFCMToken().flatMapCompletable { fcmToken ->
                api.registerFcmDevice(
                    FcmDevicePlatform.ANDROID,
                    deviceDetails.id,
                    fcmToken,
                    deviceDetails.name
                )
                // Stored only after the device has been registered with the token.
                .doOnComplete { prefs.fcmToken = fcmToken }
            },
            api.updateUserInfo(null, gender.toString(), null, getSystemLanguage(), age),
            api.updateDeviceInfo(
                deviceDetails.manufacturer,
                deviceDetails.model,
                deviceDetails.carrierNetwork,
                deviceDetails.height,
                deviceDetails.width
            )
        )
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())

    fun setExpectedUsage(time: Int): Completable = api.setExpectedUsage(time)
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())

    /**
     * The reason ids are sent as given, with no check for duplicates or order.
     */
    fun setReasons(reasons: List<Int>): Completable = api.setReasons(reasons)
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())

    companion object {
        private fun getSystemLanguage() = "en"
    }

}
