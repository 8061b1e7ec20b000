/*
 * Turns failures from network and app code into feedback for the user. Each proceed overload logs
 * the error and classifies it: a Retrofit HttpException by status code, an IOException by whether
 * the device is online, and a few app exceptions by type. The result goes to dialogListener as a
 * dialog key with an optional body, or to messageListener as a localized string. Logout requests,
 * from logout() or from a 401 in the single-listener proceed, pass through one throttled relay
 * that runs the interactor logout and then resets navigation. The overload that takes a source int
 * posts a system notification instead, and logs errors that are not unauthorized to Firebase
 * Analytics.
 */
package com.zenratec.bettor_time.presentation.global

import android.os.Bundle
import android.os.Handler
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.entities.NotificationErrorType
import com.zenratec.bettor_time.exceptions.BadRequestError
import com.zenratec.bettor_time.exceptions.PinCodeError
import com.zenratec.bettor_time.extensions.isUnauthorized
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.interactor.registration.RegistrationInteractor
import com.zenratec.bettor_time.model.system.NotificationManager
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.model.system.SchedulerProvider
import com.jakewharton.rxrelay2.PublishRelay
import ru.terrakok.cicerone.Router
import retrofit2.HttpException
import java.io.EOFException
import java.io.IOException
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

class ErrorHandler(
    private val registrationInteractor: RegistrationInteractor,
    private val router: Router,
    private val gson: Gson,
    private val schedulerProvider: SchedulerProvider,
    private val resourceManager: ResourceManager,
    private val networkStateProvider: NetworkStateProvider,
    private val notificationManager: NotificationManager,
    private val firebaseAnalytics: FirebaseAnalytics
) {

    /**
     * These strings are the type argument passed to dialogListener, so callers choose which dialog
     * to show by comparing against them. Renaming one changes what every caller matches on.
     */
    companion object {
        const val KEY_BAD_REQUEST_DIALOG = "bad request dialog"
        const val KEY_CHECK_INTERNET_DIALOG = "check internet dialog"
        const val KEY_AUTHORIZATION_LOGOUT_DIALOG = "authorization and logout dialog"
        const val KEY_TRY_AGAIN_DIALOG = "key try again dialog"
        const val KEY_DEFAULT_DIALOG = "default dialog"
        const val KEY_SERVER_TIMEOUT_DIALOG = "server timeout dialog"
    }

    /**
     * Carries the force flag of each logout request. A PublishRelay cannot terminate with an error
     * or completion, so the subscription made in init keeps handling requests for as long as this
     * object lives.
     */
    private val authErrorRelay = PublishRelay.create<Boolean>()

    init {
        // The relay subscription is made during construction, so any logout() call on a finished
        // instance is handled. Values accepted before the subscription exists would be lost,
        // because a PublishRelay does not replay.
        subscribeOnAuthErrors()
    }

    private fun subscribeOnAuthErrors() {
        // throttleFirst lets the first request through and drops any others within the next 50 ms.
        // For example, three parallel calls failing with 401 at 0, 10 and 30 ms log out once,
        // using the force flag of the 0 ms call.
        authErrorRelay
            .throttleFirst(50, TimeUnit.MILLISECONDS)
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { force -> internalLogout(force) }
            )
    }

    /**
     * Defaults to a non-forced logout, which makes internalLogout navigate after its delayed post
     * rather than at once.
     */
    fun logout(force: Boolean = false) = authErrorRelay.accept(force)

    /**
     * Navigation runs only after the interactor's logout step, so the new root screen never
     * appears over a half-cleared session. A forced logout goes straight to Launch, the first
     * screen of RegistrationFlow (Launch needs the flow's scope); otherwise RegistrationFlow is
     * opened after a 1000 ms delay.
     */
    private fun internalLogout(force: Boolean) {
        registrationInteractor
            .logout()
            .subscribe({
                if (force) {
                    router.newRootScreen(Screens.RegistrationFlow)
                } else {
                    // Handler() with no Looper binds to the Looper of the thread running this
                    // callback, and the root screen is replaced 1000 ms later.
                    Handler().postDelayed(
                        { router.newRootScreen(Screens.RegistrationFlow) },
                        1000
                    )
                }
            }, { error ->
                Log.e(this::class.java.simpleName, "$error")
            })
    }

    /**
     * Dialog-only variant: every branch reports through dialogListener, and only the 400 branch
     * passes a non-null body.
     */
    fun proceed(error: Throwable, dialogListener: (type: String, body: String?) -> Unit) {
        Log.e(this::class.java.simpleName, "$error")

        if (error is HttpException) {
            when (error.code()) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    dialogListener(KEY_AUTHORIZATION_LOGOUT_DIALOG, null)
                }
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    // A JsonSyntaxException or JsonIOException while reading the error body falls
                    // back to the default dialog. If the response or its error body is null, the
                    // let block is skipped and no listener is called for this error.
                    try {
                        error.response()?.errorBody()?.let { responseBody ->
                            val errorBody = gson.fromJson(
                                responseBody.charStream(),
                                BadRequestError::class.java
                            )
                            dialogListener(KEY_BAD_REQUEST_DIALOG, errorBody.message)
                        }
                    } catch (e: JsonSyntaxException) {
                        dialogListener(KEY_DEFAULT_DIALOG, null)
                    } catch (e: JsonIOException) {
                        dialogListener(KEY_DEFAULT_DIALOG, null)
                    }
                }
                else -> {
                    dialogListener(KEY_DEFAULT_DIALOG, null)
                }
            }
        } else if (error is EOFException) {
            dialogListener(KEY_AUTHORIZATION_LOGOUT_DIALOG, null)
        } else if (error is IOException) {
            // An I/O failure while online is treated as the server not answering, and one while
            // offline as a connectivity problem.
            if (networkStateProvider.isConnected()) {
                dialogListener(KEY_SERVER_TIMEOUT_DIALOG, null)
            } else {
                dialogListener(KEY_CHECK_INTERNET_DIALOG, null)
            }
        } else if (error is IllegalStateException) {
            dialogListener(KEY_TRY_AGAIN_DIALOG, null)
        } else {
            dialogListener(KEY_DEFAULT_DIALOG, null)
        }
    }

    /**
     * Message-first variant: only a 401 opens a dialog. Everything else becomes a localized
     * string, and a 400 with parseable JSON passes the server's BadRequestError.message through
     * unchanged.
     */
    fun proceed(
        error: Throwable,
        messageListener: (message: String) -> Unit,
        dialogListener: (type: String, body: String?) -> Unit
    ) {
        Log.e(this::class.java.simpleName, "$error")

        if (error is HttpException) {
            when (error.code()) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    dialogListener(KEY_AUTHORIZATION_LOGOUT_DIALOG, null)
                }
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    try {
                        error.response()?.errorBody()?.let { responseBody ->
                            val errorBody = gson.fromJson(
                                responseBody.charStream(),
                                BadRequestError::class.java
                            )
                            messageListener(errorBody.message)
                        }
                    } catch (e: JsonSyntaxException) {
                        messageListener(resourceManager.getString(R.string.something_wrong))
                    } catch (e: JsonIOException) {
                        messageListener(resourceManager.getString(R.string.something_wrong))
                    }
                }
                else -> {
                    messageListener(resourceManager.getString(R.string.something_wrong))
                }
            }
        } else if (error is IOException) {
            messageListener(
                if (networkStateProvider.isConnected()) {
                    resourceManager.getString(R.string.something_wrong)
                } else {
                    resourceManager.getString(R.string.network_offline)
                }
            )
        } else if (error is PinCodeError) {
            // PinCodeError.remote picks between the text for a PIN rejected by the server and the
            // text for two locally entered PINs that differ.
            messageListener(
                if (error.remote) {
                    resourceManager.getString(R.string.pin_incorrect)
                } else {
                    resourceManager.getString(R.string.your_pin_not_equals)
                }
            )
        } else {
            messageListener(resourceManager.getString(R.string.something_wrong))
        }
    }

    /**
     * Same as the message-first variant, with two differences: a 404 becomes the
     * incorrect-group-code text when isGroupCodeAction is true, and I/O errors open the timeout or
     * check-internet dialog instead of a message.
     */
    fun proceed(
        error: Throwable,
        messageListener: (message: String) -> Unit,
        dialogListener: (type: String, body: String?) -> Unit,
        isGroupCodeAction: Boolean
    ) {
        Log.e(this::class.java.simpleName, "$error")

        if (error is HttpException) {
            when (error.code()) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    dialogListener(KEY_AUTHORIZATION_LOGOUT_DIALOG, null)
                }
                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    try {
                        error.response()?.errorBody()?.let { responseBody ->
                            val errorBody = gson.fromJson(
                                responseBody.charStream(),
                                BadRequestError::class.java
                            )
                            messageListener(errorBody.message)
                        }
                    } catch (e: JsonSyntaxException) {
                        messageListener(resourceManager.getString(R.string.something_wrong))
                    } catch (e: JsonIOException) {
                        messageListener(resourceManager.getString(R.string.something_wrong))
                    }
                }
                HttpURLConnection.HTTP_NOT_FOUND -> {
                    val resId = if (isGroupCodeAction) {
                        R.string.group_code_incorrect
                    } else {
                        R.string.something_wrong
                    }
                    messageListener(resourceManager.getString(resId))
                }
                else -> {
                    messageListener(resourceManager.getString(R.string.something_wrong))
                }
            }
        } else if (error is IOException) {
            if (networkStateProvider.isConnected()) {
                dialogListener(KEY_SERVER_TIMEOUT_DIALOG, null)
            } else {
                dialogListener(KEY_CHECK_INTERNET_DIALOG, null)
            }
        } else {
            messageListener(resourceManager.getString(R.string.something_wrong))
        }
    }

    /**
     * Overload without listeners: the outcome is a system notification, and source is only
     * recorded in the analytics event.
     */
    fun proceed(error: Throwable, source: Int) {
        Log.e(this::class.java.simpleName, "$error")
        if (error.isUnauthorized) {
            notificationManager.showErrorNotification(NotificationErrorType.AUTH)
        } else {
            // Errors not flagged by isUnauthorized are logged again under a fixed tag and sent to
            // Firebase Analytics as a service_error event. The event carries the message, which
            // may be null, and the source, before the UNKNOWN notification is shown.
            Log.e("errorHandler", "Unhandled error: $error")
            val bundle = Bundle()
            bundle.putString("unknown_error", error.message)
            bundle.putInt("error_source", source)
            firebaseAnalytics.logEvent("service_error", bundle)
            notificationManager.showErrorNotification(NotificationErrorType.UNKNOWN)
        }
    }

    /**
     * A 401 here triggers a forced logout through the relay, and the listener still receives a
     * message in the same call: the authorization-error text, via getErrorMessage.
     */
    fun proceed(error: Throwable, messageListener: (message: String) -> Unit) {
        Log.e(this::class.java.simpleName, "$error")
        if (error is HttpException) {
            if (error.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                authErrorRelay.accept(true)
            }
        }
        messageListener(getErrorMessage(error))
    }

    /**
     * IOException is matched before HttpException, and any other throwable falls back to its own
     * message, or to the generic text when the message is null. For example, an HTTP 500 gives the
     * generic text followed by ": 500".
     */
    private fun getErrorMessage(throwable: Throwable): String =
        when (throwable) {
            is IOException -> {
                if (networkStateProvider.isConnected()) {
                    resourceManager.getString(R.string.server_timeout)
                } else {
                    resourceManager.getString(R.string.network_offline)
                }
            }
            is HttpException -> {
                if (throwable.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    resourceManager.getString(R.string.authorization_error)
                } else {
                    "${resourceManager.getString(R.string.something_wrong)}: ${throwable.code()}"
                }
            }
            else -> throwable.message ?: resourceManager.getString(R.string.something_wrong)
        }

}
