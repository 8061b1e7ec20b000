/*
 * Shows a frameless progress overlay, inflated from dialog_progress and styled with
 * ProgressDialogTheme. The user cannot dismiss it, so the code that shows it must also close it.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment

import com.zenratec.bettor_time.R

/**
 * Full screen progress dialog
 */

class FullScreenProgressDialog : AppCompatDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.ProgressDialogTheme)
        // Turns off dismissal by back press and outside touch.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_progress, container, false)
    }

    companion object {
        /**
         * A constant tag string that callers can use when they show or look up this dialog.
         */
        const val KEY_PROGRESS_DIALOG = "key progress dialog"
    }
}
