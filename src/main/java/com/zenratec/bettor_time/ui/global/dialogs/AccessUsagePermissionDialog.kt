/*
 * Shows a one-button prompt asking the user to grant usage-stats permission, reusing the
 * change-app-mode layout with new texts. Pressing the button tells the parent fragment through
 * Listener and then closes the dialog, while onStart sets the view width once per created view.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_change_app_mode.*

class AccessUsagePermissionDialog : BaseDialogFragment() {

    override val layoutRes: Int = com.zenratec.bettor_time.R.layout.dialog_change_app_mode

    // Keeps onStart from resizing the view on every restart; it is cleared in onDestroyView so
    // that a recreated view is resized once more.
    private var isViewCreated: Boolean = false

    private lateinit var listener: Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if there is no parent fragment or the parent does not implement Listener.
        listener = parentFragment as Listener
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    override fun onStart() {
        super.onStart()
        if (!isViewCreated) {
            isViewCreated = true
            activity?.let {
                view?.layoutParams?.apply { this.width = getScreenWidth(it, 0.65) }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvChangeAppModeTitle.setText(R.string.request_permission)
        tvChangeAppModeDescription.setText(R.string.need_permit_usage_state)
        // Only the submit button stays visible.
        tvChangeAppModeCancel.visible(false)
        tvChangeAppModeSubmit.setText(R.string.settings)
        tvChangeAppModeSubmit.setOnClickListener {
            listener.onSettingsClicked()
            dismiss()
        }
    }

    interface Listener {
        fun onSettingsClicked()
    }
}
