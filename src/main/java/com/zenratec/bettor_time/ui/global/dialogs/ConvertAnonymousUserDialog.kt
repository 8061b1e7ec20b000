/*
 * Shows a dialog that asks the user for an email address and reports the result to the parent
 * fragment. Each submit goes to the presenter. The presenter either shows an error through
 * setError or calls closeDialog, and only then does the parent receive the email. Cancel bypasses
 * the presenter: it notifies the parent and dismisses at once.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.presentation.global.dialogs.ConvertAnonymousUserPresenter
import com.zenratec.bettor_time.presentation.global.dialogs.ConvertAnonymousUserView
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import kotlinx.android.synthetic.main.item_settings_dialog.*
import moxy.ktx.moxyPresenter

class ConvertAnonymousUserDialog : BaseDialogFragment(), ConvertAnonymousUserView {

    private lateinit var listener: Listener

    override val layoutRes = R.layout.item_settings_dialog

    private val presenter: ConvertAnonymousUserPresenter by moxyPresenter {
        scope.getInstance(ConvertAnonymousUserPresenter::class.java)
    }

    interface Listener {
        fun onConvertAnonymousUserDialogSubmit(email: String)
        fun onConvertAnonymousUserDialogCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast requires the dialog to be shown as a child of a fragment that implements
        // Listener; otherwise onCreate throws.
        listener = parentFragment as Listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvDialogTitle.text = resources.getString(R.string.congratulation)
        tvDialogDescription.text = resources.getString(R.string.trial_over)
        tvDialogOkButton.text = resources.getString(R.string.get_report)
        tilDialogDataEnter.setHint(resources.getString(R.string.enter_your_email))

        // Only IME_ACTION_DONE submits. Returning false leaves the action unhandled, so the
        // editor's default handling still runs.
        etFloatLabelViewText.setOnEditorActionListener { textView, actionId, keyEvent ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    presenter.onSubmitClicked(etFloatLabelViewText.text.toString())
                }
            }
            false
        }

        tvDialogOkButton.setOnClickListener { presenter.onSubmitClicked(etFloatLabelViewText.text.toString()) }
        tvDialogCancelButton.setOnClickListener {
            listener.onConvertAnonymousUserDialogCancel()
            dismiss()
        }

        // Asks for the soft keyboard to be visible when the dialog window appears, so the user can
        // type the email right away.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    override fun setError(error: String) {
        tvFloatLabelError.text = error
        // Besides the label text, the error is also set on the TextView itself, with no icon
        // because the drawable is null.
        tvFloatLabelError.setError(error, null)
    }

    /**
     * Reached only from the presenter, so the listener receives an email only after the presenter
     * has accepted it.
     */
    override fun closeDialog(email: String) {
        listener.onConvertAnonymousUserDialogSubmit(email)
        dismiss()
    }

    private var isViewCreated = false

    override fun onStart() {
        super.onStart()
        // Resize the dialog only once per created view
        if (!isViewCreated) {
            isViewCreated = true
            // Same once-per-view resize as elsewhere, but with a factor of 0.9.
            activity?.let { view?.layoutParams?.width = getScreenWidth(it, 0.9) }
        }
    }
}
