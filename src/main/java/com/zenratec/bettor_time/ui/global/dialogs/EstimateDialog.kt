/*
 * Shows a rating prompt with rate, later and cancel buttons. Each button calls the matching
 * Listener method on the parent fragment and then dismisses the dialog. The width is set once per
 * view in onStart.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.ui.global.BaseDialogFragment

class EstimateDialog : BaseDialogFragment() {

    override val layoutRes = R.layout.dialog_estimate

    private var isViewCreated = false
    private lateinit var listener: Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The parent fragment must implement Listener. If it doesn't, or if there is no parent,
        // this cast throws during onCreate.
        listener = parentFragment as Listener
        // Drops the dialog title bar and keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    override fun onStart() {
        super.onStart()
        // Runs once per view, since onDestroyView resets the flag. The width comes from
        // getScreenWidth with a factor of 0.7.
        if (!isViewCreated) {
            isViewCreated = true
            activity?.let {
                view?.layoutParams?.width = getScreenWidth(it, 0.7)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tvDialogEstimateRate).setOnClickListener {
            listener.onEstimateDialogRate()
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvDialogEstimateLater).setOnClickListener {
            listener.onEstimateDialogLater()
            dismiss()
        }
        view.findViewById<TextView>(R.id.tvDialogEstimateCancel).setOnClickListener {
            listener.onEstimateDialogCancel()
            dismiss()
        }
    }

    /**
     * Put this on the parent fragment. Exactly one method is called per button press, just before
     * the dialog dismisses.
     */
    interface Listener {
        fun onEstimateDialogRate()
        fun onEstimateDialogLater()
        fun onEstimateDialogCancel()
    }
}
