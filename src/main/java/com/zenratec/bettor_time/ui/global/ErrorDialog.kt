/*
 * Shows one shared error dialog layout whose title, description and buttons are chosen by a string
 * dialog id. newInstance packs the id, an optional message and an optional Bundle into the
 * fragment arguments, and onCreate reads them back. onCreate also binds the parent fragment as the
 * Listener, so the dialog must be shown from a fragment that implements Listener. onViewCreated
 * fills the layout for the given id and wires both buttons, and onStart sets the width once for
 * each created view.
 */
package com.zenratec.bettor_time.ui.global

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.extensions.visible
import java.util.Objects

class ErrorDialog : BaseDialogFragment() {

    override val layoutRes = R.layout.dialog_change_app_mode
    /**
     * Guards onStart so the width is applied once for each view instance, since onStart runs again
     * on every return to the foreground.
     */
    private var isViewCreated = false

    private var message: String? = null
    private var data: Bundle? = null

    private lateinit var dialogId: String
    private lateinit var listener: Listener

    /**
     * Throws IllegalArgumentException when there are no arguments, and NullPointerException when
     * the id is absent. The message and data may be null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            dialogId = Objects.requireNonNull(
                this.getString(KEY_DIALOG_ID),
                "You must provide dialogId"
            )
            message = getString(KEY_MESSAGE)

            data = getBundle(KEY_DATA)
        } ?: throw IllegalArgumentException("DialogId is required param.")

        // Fails when there is no parent fragment, and throws ClassCastException when the parent
        // does not implement Listener.
        listener = Objects.requireNonNull(
            parentFragment,
            "null cannot be cast to non-null type com.zenratec.bettor_time.ui.global.ErrorDialog.Listener"
        ) as Listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that a recreated view gets its width set again in onStart.
        isViewCreated = false
    }

    override fun onStart() {
        super.onStart()
        if (!isViewCreated) {
            isViewCreated = true
            // Sets the layout width from the activity's getScreenWidth with a factor of 0.8. This
            // happens in onStart because the view has been attached and has layout params by then.
            activity?.let { view?.layoutParams?.width = it.getScreenWidth(0.8) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any unknown id falls into the else branch, which shows the generic text and only a
        // cancel button.
        when (dialogId) {
            "check internet dialog" -> {

                view.findViewById<TextView>(R.id.tvChangeAppModeTitle)
                    .text = getString(R.string.network_offline)

                view.findViewById<TextView>(R.id.tvChangeAppModeDescription)
                    .text = getString(R.string.network_offline)

                view.findViewById<View>(R.id.tvChangeAppModeSubmit).visible(false)
            }
            "server timeout dialog" -> {

                view.findViewById<TextView>(R.id.tvChangeAppModeTitle)
                    .text = getString(R.string.server_timeout)

                view.findViewById<TextView>(R.id.tvChangeAppModeDescription)
                    .text = getString(R.string.text_tv_desc_try_again)

                view.findViewById<View>(R.id.tvChangeAppModeSubmit).visible(false)
            }
            "authorization and logout dialog" -> {

                view.findViewById<TextView>(R.id.tvChangeAppModeTitle)
                    .text = getString(R.string.authorization_error)

                view.findViewById<TextView>(R.id.tvChangeAppModeDescription)
                    .text = getString(R.string.text_desc_auth_logout)

                // Hiding cancel leaves submit as the only button, so closing this dialog through
                // its buttons always notifies the listener.
                view.findViewById<View>(R.id.tvChangeAppModeCancel).visible(false)
                view.findViewById<TextView>(R.id.tvChangeAppModeSubmit)
                    .text = getString(R.string.ok)
            }
            "key try again dialog" -> {

                view.findViewById<TextView>(R.id.tvChangeAppModeTitle)
                    .text = getString(R.string.preparing_app)

                view.findViewById<TextView>(R.id.tvChangeAppModeDescription)
                    .text = getString(R.string.text_tv_desc_problem_configure)

                view.findViewById<View>(R.id.tvChangeAppModeCancel).visible(false)
                view.findViewById<TextView>(R.id.tvChangeAppModeSubmit)
                    .text = getString(R.string.ok)
            }
            "bad request dialog" -> {

                // A caller-supplied message replaces the default title. When newInstance got no
                // message, the title is the generic text.
                view.findViewById<TextView>(R.id.tvChangeAppModeTitle)
                    .text = message ?: getString(R.string.something_wrong)

                view.findViewById<TextView>(R.id.tvChangeAppModeDescription)
                    .text = getString(R.string.text_tv_desc_try_again)

                view.findViewById<View>(R.id.tvChangeAppModeSubmit).visible(false)
            }

            else -> {
                view.findViewById<TextView>(R.id.tvChangeAppModeTitle)
                    .text = getString(R.string.something_wrong)

                view.findViewById<TextView>(R.id.tvChangeAppModeDescription)
                    .text = getString(R.string.text_tv_desc_try_again)

                view.findViewById<View>(R.id.tvChangeAppModeSubmit).visible(false)
            }
        }

        view.findViewById<TextView>(R.id.tvChangeAppModeSubmit)
            .setOnClickListener {
                dismiss()
                // The bad request dialog only informs; it does not notify the listener
                if (dialogId != "bad request dialog") {
                    listener.onErrorDialogSubmit(dialogId, data)
                }
            }
        // Cancel only dismisses, and the listener is not notified.
        view.findViewById<TextView>(R.id.tvChangeAppModeCancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Gets back the same id and data Bundle given to newInstance, so one host can tell several
     * dialogs apart.
     */
    interface Listener {
        fun onErrorDialogSubmit(dialogId: String, data: Bundle?)
    }

    companion object {

        private const val KEY_MESSAGE = "key message"
        private const val KEY_DIALOG_ID = "key dialog id"
        private const val KEY_DATA = "key data"

        /**
         * Arguments are used instead of constructor parameters because the framework restores
         * arguments when it recreates the fragment. A null message or data is stored as null and
         * read back as null.
         */
        fun newInstance(
            dialogId: String,
            message: String? = null,
            data: Bundle? = null
        ): ErrorDialog {
            val dialog = ErrorDialog()
            dialog.arguments = Bundle().apply {
                putString(KEY_DIALOG_ID, dialogId)
                putString(KEY_MESSAGE, message)
                putBundle(KEY_DATA, data)
            }
            return dialog
        }
    }
}
