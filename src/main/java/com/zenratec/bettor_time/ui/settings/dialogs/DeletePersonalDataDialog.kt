/*
 * Shows a confirmation dialog for deleting personal data by reusing the change-app-mode layout and
 * replacing its title, description and submit label. Button clicks go to the Moxy presenter, which
 * then drives the dialog back through the DeletePersonalDataView callbacks: the progress overlay,
 * error dialogs and closeDialog. Answers from an error dialog are routed back to the same
 * presenter.
 */
package com.zenratec.bettor_time.ui.settings.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.presentation.settings.dialogs.DeletePersonalDataPresenter
import com.zenratec.bettor_time.presentation.settings.dialogs.DeletePersonalDataView
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import kotlinx.android.synthetic.main.dialog_change_app_mode.view.*
import moxy.ktx.moxyPresenter

class DeletePersonalDataDialog : BaseDialogFragment(), DeletePersonalDataView,
        ErrorDialog.Listener {

    override val layoutRes = R.layout.dialog_change_app_mode

    private val presenter by moxyPresenter {
        scope.getInstance(DeletePersonalDataPresenter::class.java)
    }

    /**
     * True once the width has been set for the current view. onDestroyView resets it, so a
     * recreated view is sized again, while a plain stop and restart skips the sizing.
     */
    private var isViewCreated = false

    override fun onStart() {
        super.onStart()

        if (!isViewCreated) {
            isViewCreated = true

            activity?.let { activity ->
                view?.layoutParams?.width = getScreenWidth(activity, 0.8)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().tvChangeAppModeTitle.text = resources.getString(R.string.delete_personal_info)
        requireView().tvChangeAppModeDescription.text = resources.getString(R.string.delete_personal_data_question)
        requireView().tvChangeAppModeSubmit.text = resources.getString(R.string.delete)
        // Colours the submit label with the color_f02209 resource; the other dialogs that share
        // this layout keep the layout's own colour.
        requireView().tvChangeAppModeSubmit.setTextColor(ContextCompat.getColor(view.context, R.color.color_f02209))

        requireView().tvChangeAppModeSubmit.setOnClickListener { presenter.onDeleteClicked() }
        requireView().tvChangeAppModeCancel.setOnClickListener { presenter.onCancelClicked() }
    }

    override fun showFullScreenProgress(show: Boolean) {
        showFullScreenProgressDialog(show)
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        showErrorDialog(true, dialogId, message, data)
    }

    override fun closeDialog() {
        dismiss()
    }

    /**
     * Only the dialog id reaches the presenter; the data bundle is not passed on.
     */
    override fun onErrorDialogSubmit(dialogId: String, data: Bundle?) {
        presenter.onErrorDialogSubmitClicked(dialogId)
    }
}
