/*
 * Presents a full-screen PIN pad with an optional biometric prompt, for the kind of check named by
 * AuthenticationDialogType. newInstance puts the type in the arguments, and scopeModuleInstaller
 * binds it into the Toothpick scope, where AuthenticationPresenter can read it. The presenter
 * drives the view: it sets the title, shows or hides the forgot button, starts biometrics and
 * reports submit or cancel. Entered PINs and button clicks go to the presenter, but a successful
 * biometric check goes straight to the parent fragment's Listener. Each outcome passed to the
 * listener is followed by dismiss.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.extensions.enumArgument
import com.zenratec.bettor_time.extensions.putEnum
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.presentation.global.dialogs.AuthenticationPresenter
import com.zenratec.bettor_time.presentation.global.dialogs.AuthenticationView
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.biometric.BiometricCallback
import com.zenratec.biometric.BiometricManager
import com.zenratec.pin.PinLockListener
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_pin.*
import moxy.ktx.moxyPresenter
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

class AuthenticationDialog : BaseDialogFragment(), AuthenticationView, ErrorDialog.Listener, PinLockListener,
    BiometricCallback {

    override val layoutRes: Int = com.zenratec.bettor_time.R.layout.fragment_pin

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Makes dialogType injectable for the presenter, so the arguments must already hold the type
     * when the scope is built.
     */
    override fun scopeModuleInstaller(scope: Scope) {
        scope.installModules(
            object : Module() {
                init {
                    bind(AuthenticationDialogType::class.java).toInstance(dialogType)
                }
            }
        )
    }

    /**
     * Taken from the dialog's scope, where dialogType is bound.
     */
    private val presenter by moxyPresenter { scope.getInstance(AuthenticationPresenter::class.java) }

    private val dialogType: AuthenticationDialogType by enumArgument(AUTHENTICATION_DIALOG_TYPE)

    private lateinit var listener: Listener

    private lateinit var manager: BiometricManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills firebaseAnalytics from the scope named "server scope" before the base onCreate
        // runs.
        Toothpick.inject(this, Toothpick.openScope("server scope"))
        super.onCreate(savedInstanceState)
        // Throws if there is no parent fragment or the parent does not implement Listener.
        listener = parentFragment as Listener
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = view.context

        val builder = BiometricManager.BiometricBuilder(context, this)
        builder.setTitle(resources.getString(R.string.fingerprint_login))
        builder.setSubtitle(resources.getString(R.string.fingerprint_login_subtitle))
        builder.setDescription(resources.getString(R.string.fingerprint_login_description))
        builder.setNegativeButtonText(resources.getString(R.string.cancel))

        // manager exists only after this line runs; calling startAuthentication earlier would
        // throw UninitializedPropertyAccessException.
        manager = builder.build()

        pcvPin.setPinLockListener(this)
        pcvPin.attachIndicatorDots(idPinIndicatorDots)
        tvPinForgot.setOnClickListener { presenter.onForgotClicked() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only AUTHENTICATE leaves outside-touch cancelling as it is; every other type can be
        // closed by tapping outside.
        if (dialogType != AuthenticationDialogType.AUTHENTICATE) {
            dialog?.setCanceledOnTouchOutside(true)
        }
    }

    override fun startAuthentication() {
        manager.authenticate(this)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResumed()
    }

    override fun setTitle(title: String) {
        tvPinTitle.text = title
    }

    override fun showForgetButton(show: Boolean) {
        tvPinForgot.visible(show)
    }

    override fun onCancel() {
        // Cancel goes to the presenter rather than straight to the listener.
        presenter.onCancelClicked()
    }

    override fun onAuthenticationCancel() {
        listener.onCancel()
        dismiss()
    }

    override fun onAuthenticationSubmit(type: AuthenticationDialogType) {
        listener.onAuthenticationSubmit(type)
        dismiss()
    }

    override fun onEmpty() { /* NON ACTION */
    }

    override fun onAuthenticationSuccessful() {
        // Biometric success skips the presenter and always reports AUTHENTICATE, whatever
        // dialogType holds.
        firebaseAnalytics.logEvent("authenticated_by_bio", null)
        listener.onAuthenticationSubmit(AuthenticationDialogType.AUTHENTICATE)
        dismiss()
    }

    /**
     * Biometric errors, failures and a missing permission are all ignored here, which leaves the
     * PIN pad as the remaining way in.
     */
    override fun onBiometricAuthenticationInternalError(message: String?) { /* NON ACTION */
    }

    override fun onAuthenticationFailed() { /* NON ACTION */
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) { /* NON ACTION */
    }

    override fun onBiometricAuthenticationPermissionNotGranted() { /* NON ACTION */
    }

    override fun clearPinCodeField() { /* NON ACTION */
    }

    override fun onErrorDialogSubmit(dialogId: String, extras: Bundle?) {
        presenter.onErrorDialogSubmitClicked(dialogId, extras)
    }

    override fun showMessage(message: String) {
        // context!! throws if the dialog is no longer attached.
        Toast.makeText(context!!, message, Toast.LENGTH_SHORT).show()
    }

    override fun showErrorDialog(dialogId: String, message: String?) {
        showErrorDialog(true, dialogId, message)
    }

    override fun showFullScreenProgress(show: Boolean) {
        // The PIN widgets are hidden while the full-screen progress shows and shown again when it
        // hides.
        showFullScreenProgressDialog(show)
        pcvPin.visible(!show)
        idPinIndicatorDots.visible(!show)
        tvPinForgot.visible(!show)
        tvPinTitle.visible(!show)
    }

    override fun onPinChange(pinLength: Int, intermediatePin: String) { /* NON ACTION */
    }

    override fun onComplete(pin: String) {
        // The pad is cleared before the presenter checks the PIN, so a rejected PIN starts again
        // from empty input.
        pcvPin.resetPinLockView()
        presenter.onAuthenticationSubmit(pin, false)
    }

    interface Listener {
        fun onAuthenticationSubmit(type: AuthenticationDialogType)
        fun onCancel()
    }

    companion object {

        private const val AUTHENTICATION_DIALOG_TYPE = "authentication dialog type"

        fun newInstance(
            type: AuthenticationDialogType
        ): AuthenticationDialog {
            return AuthenticationDialog().apply {
                arguments = Bundle().apply {
                    // Read back by the dialogType delegate under the same key.
                    putEnum(AUTHENTICATION_DIALOG_TYPE, type)
                }
            }
        }
    }
}
