/*
 * Shows a dialog with a title, a description, a submit button and an optional cancel button, taken
 * from CustomAlertDialogParameters stored in the fragment arguments. Whatever the user chooses is
 * passed to an injected PermissionDelegate. newInstance puts the parameters into the arguments,
 * and onCreate injects the delegate before any view exists. onViewCreated then binds the text and
 * click handlers, and onStart makes the dialog non-cancelable and sets its width.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.CustomAlertDialogParameters
import com.zenratec.bettor_time.extensions.parcelableArgument
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.model.data.PermissionDelegate
import com.zenratec.bettor_time.ui.global.BaseDialogFragment

import toothpick.Toothpick
import javax.inject.Inject

/**
 * Dialog that asks the user to grant a permission.
 */

class CustomPermissionDialog : BaseDialogFragment() {

    /**
     * Set by Toothpick.inject in onCreate, and both click handlers depend on it.
     */
    @Inject
    lateinit var listener: PermissionDelegate

    override val layoutRes = R.layout.dialog_common

    /**
     * Read from the arguments that newInstance fills under KEY_DIALOG_PARAMETERS.
     */
    private val dialogParameters by parcelableArgument<CustomAlertDialogParameters>(KEY_DIALOG_PARAMETERS, null)

    /**
     * Makes sure the width is set only once per view. onDestroyView resets it so a recreated view
     * is sized again.
     */
    private var isViewCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
    }

    override fun onStart() {
        super.onStart()

        // Back presses and outside touches won't close the dialog, so the user has to pick a
        // button.
        dialog?.setCancelable(false)

        if (!isViewCreated) {
            isViewCreated = true
            activity?.let {
                // Sets the root view width from getScreenWidth with a factor of 0.8.
                view?.layoutParams?.width = getScreenWidth(it, 0.8)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing permission type throws IllegalArgumentException, and the message names the
        // typeCustom of the parameters.
        val permissionType = dialogParameters.permissionType
                ?: throw IllegalArgumentException("missing permission type for ${dialogParameters.typeCustom} dialog")
        // Each button reports the permission type to the listener first and then dismisses the
        // dialog.
        view.findViewById<TextView>(R.id.tvCommonDialogSubmit).setOnClickListener {
            listener.onPermissionDialogSubmit(permissionType)
            dismiss()
        }

        view.findViewById<TextView>(R.id.tvCommonDialogCancel).setOnClickListener {
            listener.onPermissionDialogCancel(permissionType)
            dismiss()
        }

        view.findViewById<TextView>(R.id.tvCommonDialogTitle).setText(dialogParameters.title)
        view.findViewById<TextView>(R.id.tvCommonDialogDescription).setText(dialogParameters.description)
        view.findViewById<TextView>(R.id.tvCommonDialogSubmit).setText(dialogParameters.submitButton)

        // An empty cancel label hides the button, as with USAGE_ACCESS, which passes "".
        view.findViewById<View>(R.id.tvCommonDialogCancel).visible(dialogParameters.cancelButton.isNotEmpty())
        view.findViewById<TextView>(R.id.tvCommonDialogCancel).setText(dialogParameters.cancelButton)
    }

    companion object {

        private const val KEY_DIALOG_PARAMETERS = "key dialog parameters"

        fun newInstance(
                customAlertDialogParameters: CustomAlertDialogParameters
        ): CustomPermissionDialog {
            // Keeping the parameters in the arguments bundle instead of a constructor lets them
            // survive when the system recreates the fragment.
            return CustomPermissionDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_DIALOG_PARAMETERS, customAlertDialogParameters)
                }
            }
        }

    }
}
