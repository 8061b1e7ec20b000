/*
 * Asks the user to turn on fingerprint use, again built on the change-app-mode layout with its own
 * title, description and OK label. No presenter is involved. The parent fragment, cast to Listener
 * when the dialog is created, gets a callback only when submit is pressed, while cancel just
 * dismisses.
 */
package com.zenratec.bettor_time.ui.settings.dialogs

import android.os.Bundle
import android.view.View
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.global.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_change_app_mode.view.*

class EnableFingerprintDialog : BaseDialogFragment() {

    override val layoutRes = R.layout.dialog_change_app_mode

    private lateinit var listener: Listener

    private var isViewCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog must be added as a child of a fragment that implements Listener; otherwise
        // this cast throws.
        listener = parentFragment as Listener
    }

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

        requireView().tvChangeAppModeSubmit.setOnClickListener { _ ->
            listener.onEnableFingerprintDialogSubmit()
            dismiss()
        }

        // Cancel closes without any callback, so the parent learns nothing when the user declines.
        requireView().tvChangeAppModeCancel.setOnClickListener { _ ->
            dismiss()
        }

        requireView().tvChangeAppModeTitle.text = resources.getString(R.string.dialog_enable_fingerprint_title)
        requireView().tvChangeAppModeDescription.text = resources.getString(R.string.dialog_enable_fingerprint_description)
        requireView().tvChangeAppModeSubmit.text = resources.getString(R.string.ok)
    }

    interface Listener {
        fun onEnableFingerprintDialogSubmit()
    }
}
