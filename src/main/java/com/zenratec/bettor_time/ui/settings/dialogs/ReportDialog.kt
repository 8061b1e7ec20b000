/*
 * Collects a name, an email and feedback text for a report and hands them to the Moxy
 * ReportPresenter on submit. The presenter answers through ReportView: showErrors puts per-field
 * messages on the inputs, showMessage posts a snackbar, and closeDialog ends the flow. When
 * closeDialog carries a ReportAnswer, it is passed up to the parent fragment's Listener. Each
 * input is a compound view whose text field and error label are looked up by the
 * etFloatLabelViewText and tvFloatLabelError ids.
 */
package com.zenratec.bettor_time.ui.settings.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.ReportAnswer
import com.zenratec.bettor_time.presentation.settings.dialogs.ReportPresenter
import com.zenratec.bettor_time.presentation.settings.dialogs.ReportView
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import kotlinx.android.synthetic.main.dialog_report.view.*
import moxy.ktx.moxyPresenter

class ReportDialog : BaseDialogFragment(), ReportView, ErrorDialog.Listener {

    override val layoutRes = R.layout.dialog_report

    private lateinit var listener: Listener

    private val presenter by moxyPresenter { scope.getInstance(ReportPresenter::class.java) }

    private var isViewCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same precondition as the other settings dialogs: the parent fragment must implement
        // Listener, or this cast throws.
        listener = parentFragment as Listener
    }

    override fun onStart() {
        super.onStart()
        if (!isViewCreated) {
            isViewCreated = true

            // Factor 0.9 makes this dialog wider than the 0.8 confirmation dialogs. As there,
            // isViewCreated makes it apply once per view.
            activity?.let { activity ->
                view?.layoutParams?.width = getScreenWidth(activity, 0.9)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().etReportName.setHint(resources.getString(R.string.name))
        requireView().etReportEmail.setHint(resources.getString(R.string.email_add))
        requireView().etReportFeedback.setHint(resources.getString(R.string.your_text))

        requireView().tvReportCancel.setOnClickListener { presenter.onCancelClicked() }
        // The values are read at click time from the inner text fields and sent as they are; the
        // dialog itself does no checking.
        requireView().tvReportSubmit.setOnClickListener { _ ->
            val nameValue = requireView().etReportName
                    .findViewById<TextInputEditText>(R.id.etFloatLabelViewText).text.toString()
            val emailValue = requireView().etReportEmail
                    .findViewById<TextInputEditText>(R.id.etFloatLabelViewText).text.toString()
            val feedbackValue = requireView().etReportFeedback
                    .findViewById<TextInputEditText>(R.id.etFloatLabelViewText).text.toString()
            presenter.onSubmitClicked(nameValue, emailValue, feedbackValue)
        }
    }

    override fun showFullScreenProgress(show: Boolean) {
        showFullScreenProgressDialog(show)
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        showErrorDialog(true, dialogId, message, data)
    }

    override fun onErrorDialogSubmit(dialogId: String, data: Bundle?) {
        presenter.onErrorDialogSubmitClicked(dialogId, data)
    }

    /**
     * A null answer closes the dialog without notifying the parent. Otherwise the parent receives
     * the answer first, and the dialog is dismissed after.
     */
    override fun closeDialog(answer: ReportAnswer?) {
        if (answer != null) {
            listener.onReportDialogSubmit(answer)
        }
        dismiss()
    }

    /**
     * Each field gets both its error label text and a TextView error set to the same message.
     * Passing null for a field clears both, so one call can reset earlier errors while marking new
     * ones.
     */
    override fun showErrors(nameError: String?, emailError: String?, feedbackError: String?) {
        requireView().etReportName.findViewById<TextView>(R.id.tvFloatLabelError).text = nameError
        requireView().etReportName.findViewById<TextView>(R.id.tvFloatLabelError).setError(nameError, null)

        requireView().etReportEmail.findViewById<TextView>(R.id.tvFloatLabelError).text = emailError
        requireView().etReportEmail.findViewById<TextView>(R.id.tvFloatLabelError).setError(emailError, null)

        requireView().etReportFeedback.findViewById<TextView>(R.id.tvFloatLabelError).text = feedbackError
        requireView().etReportFeedback.findViewById<TextView>(R.id.tvFloatLabelError).setError(feedbackError, null)
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    interface Listener {
        fun onReportDialogSubmit(answer: ReportAnswer)
    }
}
