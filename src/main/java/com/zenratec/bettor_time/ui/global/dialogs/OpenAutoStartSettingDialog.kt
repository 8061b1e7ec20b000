/*
 * Shows a permission prompt in the shared change-app-mode layout, with its title, description and
 * submit text replaced, asking the user to open autostart settings. The parent fragment must
 * implement Listener: onCreate takes it, onViewCreated fills the texts and wires both buttons, and
 * onStart sets the dialog width once per created view. Each button notifies the listener first and
 * then dismisses.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.View
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_change_app_mode.*

class OpenAutoStartSettingDialog : BaseDialogFragment() {

    override val layoutRes: Int = R.layout.dialog_change_app_mode

    private lateinit var listener: Listener

    // Lets onStart set the width only once per view, because onStart runs again each time the
    // dialog comes back to the foreground.
    private var isViewCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if there is no parent fragment or if the parent does not implement
        // Listener.
        this.listener = parentFragment as Listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a view created again later is sized again in onStart.
        isViewCreated = false
    }

    override fun onStart() {
        super.onStart()
        if (!isViewCreated) {
            isViewCreated = true
            activity?.let { activity -> (view?.layoutParams)?.width = activity.getScreenWidth(0.80) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvChangeAppModeTitle.text = resources.getString(R.string.request_permission)
        tvChangeAppModeDescription.text = resources.getString(R.string.dialog_autostart_description)
        tvChangeAppModeSubmit.text = resources.getString(R.string.settings)

        tvChangeAppModeSubmit.setOnClickListener {
            listener.onAutoStartSettingDialogSubmit()
            dismiss()
        }

        tvChangeAppModeCancel.setOnClickListener {
            listener.onAutoStartSettingDialogCancel()
            dismiss()
        }
    }

    interface Listener {
        fun onAutoStartSettingDialogSubmit()
        fun onAutoStartSettingDialogCancel()
    }
}
