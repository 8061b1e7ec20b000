/*
 * A dialog fragment that collects an email address and passes every button press to
 * SetEmailPresenter, which drives the view back through the SetEmailView calls. It is built with
 * newInstance, whose argument bundle carries the SetEmailDialogType. That type is read lazily and
 * bound into the injection scope. The OK button sends the typed text to the presenter, whose
 * answers arrive as setInitInfo, setError, progress and error dialog calls, and finally
 * closeDialog. A submitted close notifies the parent fragment through Listener.
 */
package com.zenratec.bettor_time.ui.settings.dialogs

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.extensions.enumArgument
import com.zenratec.bettor_time.extensions.hideKeyboard
import com.zenratec.bettor_time.extensions.putEnum
import com.zenratec.bettor_time.presentation.settings.dialogs.SetEmailPresenter
import com.zenratec.bettor_time.presentation.settings.dialogs.SetEmailView
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.views.FloatLabelView
import moxy.ktx.moxyPresenter
import toothpick.Scope
import toothpick.config.Module

class SetEmailDialog : BaseDialogFragment(), SetEmailView, ErrorDialog.Listener {

    companion object {
        /**
         * newInstance stores the type under this key and dialogType reads it back, so both must
         * use the same key.
         */
        private const val KEY_DATA_EMAIL_DIALOG_TYPE = "set email dialog type data key"

        /**
         * dialogType reads its value from the bundle set here, so create the dialog through this
         * factory and not through the constructor.
         */
        fun newInstance(dialogType: SetEmailDialogType): SetEmailDialog {
            val fragment = SetEmailDialog()
            fragment.arguments = Bundle().apply { putEnum(KEY_DATA_EMAIL_DIALOG_TYPE, dialogType) }
            return fragment
        }
    }

    /**
     * The parent fragment must implement this, and closeDialog calls it only when the close was a
     * submit.
     */
    interface Listener {

        fun onSetEmailDialogSubmit()

    }

    override val layoutRes: Int = R.layout.item_settings_dialog

    private val dialogType: SetEmailDialogType by enumArgument(KEY_DATA_EMAIL_DIALOG_TYPE)

    private val presenter by moxyPresenter { scope.getInstance(SetEmailPresenter::class.java) }

    /**
     * Makes the width setup in onStart run once per view: it is set there and cleared in
     * onDestroyView.
     */
    private var isViewCreated: Boolean = false

    private lateinit var listener: Listener

    /**
     * Binds the argument's type into the scope so objects resolved from it can have the type
     * injected.
     */
    override fun scopeModuleInstaller(scope: Scope) {
        scope.installModules(object : Module() {
            init {
                bind(SetEmailDialogType::class.java).toInstance(dialogType)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Casting at creation fails at once unless the dialog is shown from a parent fragment that
        // implements Listener.
        listener = parentFragment as Listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(R.id.tvDialogOkButton).setOnClickListener {
            // The field is read only at click time and sent as a plain String; any checking is
            // left to the presenter.
            presenter.onSubmitClicked(requireView().findViewById<TextInputEditText>(R.id.etFloatLabelViewText).text.toString())
        }

        requireView().findViewById<TextView>(R.id.tvDialogCancelButton).setOnClickListener { presenter.onCancelClicked() }

        // Keeps the keyboard open while the dialog shows; closeDialog hides it again before
        // dismissing.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        isViewCreated = false
    }

    override fun onStart() {
        super.onStart()

        // onStart runs each time the dialog comes back to the foreground, so the flag keeps the
        // width from being set again for the same view.
        if (!isViewCreated) {
            isViewCreated = true

            activity?.let { view?.layoutParams?.width = it.getScreenWidth(factor = 0.9) }
        }
    }

    override fun setInitInfo(title: String, description: String, hint: String) {
        requireView().findViewById<TextView>(R.id.tvDialogTitle).text = title
        requireView().findViewById<TextView>(R.id.tvDialogDescription).text = description
        requireView().findViewById<FloatLabelView>(R.id.tilDialogDataEnter).setHint(hint)
    }

    override fun setError(error: String) {
        requireView().findViewById<TextView>(R.id.tvFloatLabelError).text = error
        requireView().findViewById<TextView>(R.id.tvFloatLabelError).setError(error, null)
    }

    override fun closeDialog(isSubmitted: Boolean) {
        // The listener is told before dismiss, and the keyboard is hidden while the view is still
        // attached.
        if (isSubmitted) listener.onSetEmailDialogSubmit()
        view?.hideKeyboard()
        dismiss()
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle) {
        showErrorDialog(true, dialogId, message, data)
    }

    /**
     * Passes the error dialog's id and data back so the presenter can tell which error was
     * confirmed.
     */
    override fun onErrorDialogSubmit(dialogId: String, data: Bundle?) {
        presenter.onErrorDialogSubmitClicked(dialogId, data)
    }

    override fun showFullScreenProgress(show: Boolean) {
        showFullScreenProgressDialog(show)
    }

}
