/*
 * Shows the security-setting prompt from the dialog_require_access_title and
 * dialog_security_setting_description strings, using the shared change-app-mode layout. Unlike the
 * fingerprint dialog, both buttons report to the parent fragment, which is cast to Listener in
 * onCreate. Each click fires its callback before dismissing, so the parent always hears which
 * button closed the dialog.
 */
package com.zenratec.bettor_time.ui.settings.dialogs

import android.os.Bundle
import android.view.View
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_change_app_mode.view.*

class OpenSecuritySettingDialog : BaseDialogFragment() {

    override val layoutRes = R.layout.dialog_change_app_mode

    private lateinit var listener: Listener

    private var isViewCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the parent fragment is missing or does not implement Listener, so the dialog
        // has to be shown from such a fragment.
        listener = parentFragment as Listener
    }

    override fun onStart() {
        super.onStart()

        // If view or layoutParams is null here, the flag is still set, so there is no retry until
        // onDestroyView clears it.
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

        requireView().tvChangeAppModeSubmit.setOnClickListener { _ ->
            listener.onOpenSecuritySettingDialogSubmit()
            dismiss()
        }

        requireView().tvChangeAppModeCancel.setOnClickListener { _ ->
            listener.onOpenSecuritySettingDialogCancel()
            dismiss()
        }

        requireView().tvChangeAppModeTitle.text = resources.getString(R.string.dialog_require_access_title)
        requireView().tvChangeAppModeDescription.text = resources.getString(R.string.dialog_security_setting_description)
        requireView().tvChangeAppModeSubmit.text = resources.getString(R.string.ok)
    }

    interface Listener {
        fun onOpenSecuritySettingDialogSubmit()
        fun onOpenSecuritySettingDialogCancel()
    }
}
