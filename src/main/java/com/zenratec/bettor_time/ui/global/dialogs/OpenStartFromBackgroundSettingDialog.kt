/*
 * Asks the user to open the setting that lets the app start from the background, reusing the
 * change-app-mode layout with its own description and a settings button. The parent fragment must
 * implement Listener, which onCreate casts it to. onViewCreated sets the texts and routes submit
 * and cancel to separate callbacks, and each callback is followed by dismiss. onStart sets the
 * window width from activity.getScreenWidth(0.80) once per view.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.View
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_change_app_mode.*

class OpenStartFromBackgroundSettingDialog : BaseDialogFragment() {

    override val layoutRes: Int = R.layout.dialog_change_app_mode

    private lateinit var listener: Listener

    private var isViewCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws during onCreate when the dialog has no parent fragment or the parent does not
        // implement Listener.
        this.listener = parentFragment as Listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    override fun onStart() {
        super.onStart()
        if (!isViewCreated) {
            isViewCreated = true
            // If the activity or the view's layout params are null, nothing is resized, but the
            // flag stays set until onDestroyView.
            activity?.let { activity -> (view?.layoutParams)?.width = activity.getScreenWidth(0.80) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvChangeAppModeTitle.text = resources.getString(R.string.request_permission)
        tvChangeAppModeDescription.text = resources.getString(R.string.dialog_start_from_background_description)
        tvChangeAppModeSubmit.text = resources.getString(R.string.settings)
        tvChangeAppModeSubmit.setOnClickListener {
            // The parent is notified first and then the dialog closes, and cancel follows the same
            // order.
            listener.onStartFromBackgroundSettingDialogSubmit()
            dismiss()
        }

        tvChangeAppModeCancel.setOnClickListener {
            listener.onStartFromBackgroundSettingDialogCancel()
            dismiss()
        }
    }

    interface Listener {
        fun onStartFromBackgroundSettingDialogSubmit()
        fun onStartFromBackgroundSettingDialogCancel()
    }
}
