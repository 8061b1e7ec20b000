/*
 * Asks for the overlay permission in the shared change-app-mode layout. Only the submit button
 * reaches the parent, through onRequestPermissionSubmit. Cancel only dismisses, so the parent gets
 * no callback when the user declines. The parent fragment must implement Listener, and the dialog
 * width is set once per view in onStart.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.View
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_change_app_mode.*

class OverlayPermissionDialog : BaseDialogFragment() {


    override val layoutRes: Int = R.layout.dialog_change_app_mode

    private var isViewCreated = false

    private lateinit var listener: Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.listener = parentFragment as Listener
        // Called in onCreate, before the dialog is built, so its window is created without a
        // title. A theme of 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    override fun onStart() {
        super.onStart()
        // The flag stops later onStart calls from setting the width again, and onDestroyView
        // clears it for a new view.
        if (!isViewCreated) {
            isViewCreated = true
            activity?.let { activity -> (view?.layoutParams)?.width = activity.getScreenWidth(0.80) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvChangeAppModeTitle.setText(R.string.dialog_overlay_permission_title)
        tvChangeAppModeDescription.setText(R.string.dialog_overlay_permission_description)
        tvChangeAppModeCancel.setOnClickListener { dismiss() }
        tvChangeAppModeSubmit.setText(R.string.dialog_overlay_permission_submit)
        tvChangeAppModeSubmit.setOnClickListener {
            listener.onRequestPermissionSubmit()
            dismiss()
        }
    }

    interface Listener {
        fun onRequestPermissionSubmit()
    }
}
