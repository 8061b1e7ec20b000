/*
 * Each constant builds a CustomPermissionDialog for one permission request. It fills
 * CustomAlertDialogParameters with the title, description, submit label and cancel label, all
 * looked up through the given Context, and adds the constant itself and the PermissionType that
 * the dialog reports back to its listener. Every call to getAlertDialog returns a new dialog
 * instance. The dialog hides its cancel button when the cancel label is empty.
 */
package com.zenratec.bettor_time.ui.global.dialogs

import android.content.Context

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.CustomAlertDialogParameters
import com.zenratec.bettor_time.entities.Manufacturer
import com.zenratec.bettor_time.entities.PermissionType

enum class CustomAlertDialogType {
    USAGE_ACCESS {
        // The cancel label is an empty string, so the dialog hides its cancel button, and submit
        // is the only button the user sees.
        override fun getAlertDialog(context: Context) =
                CustomPermissionDialog.newInstance(
                        CustomAlertDialogParameters(
                                context.resources.getString(R.string.request_permission),
                                context.resources.getString(R.string.need_permit_usage_state),
                                context.getString(R.string.ok),
                                "",
                                this,
                                PermissionType.USAGE_ACCESS
                        )
                )
    },
    ENABLE_FINGERPRINT {
        // Uses the security-settings title and description with OK and Cancel, and reports
        // PermissionType.FINGERPRINT when a button is pressed.
        override fun getAlertDialog(context: Context): CustomPermissionDialog =
                CustomPermissionDialog.newInstance(
                        CustomAlertDialogParameters(
                                context.resources.getString(R.string.dialog_require_access_title),
                                context.resources.getString(R.string.dialog_security_setting_description),
                                context.getString(R.string.ok),
                                context.resources.getString(R.string.cancel),
                                this,
                                PermissionType.FINGERPRINT
                        )
                )
    },
    DRAW_OVERLAY {
        // This is the only constant with its own submit label, where the others use the shared
        // "ok" or "settings" strings.
        override fun getAlertDialog(context: Context): CustomPermissionDialog =
                CustomPermissionDialog.newInstance(
                        CustomAlertDialogParameters(
                                context.resources.getString(R.string.dialog_overlay_permission_title),
                                context.resources.getString(R.string.dialog_overlay_permission_description),
                                context.getString(R.string.dialog_overlay_permission_submit),
                                context.resources.getString(R.string.cancel),
                                this,
                                PermissionType.DRAW_OVERLAY
                        )
                )
    },
    AUTOSTART {
        // The submit button is labelled with the settings string and the dialog reports
        // PermissionType.AUTOSTART.
        override fun getAlertDialog(context: Context): CustomPermissionDialog =
                CustomPermissionDialog.newInstance(
                        CustomAlertDialogParameters(
                                context.resources.getString(R.string.request_permission),
                                context.resources.getString(R.string.dialog_autostart_description),
                                context.getString(R.string.settings),
                                context.resources.getString(R.string.cancel),
                                this,
                                PermissionType.AUTOSTART
                        )
                )
    },
    CUSTOM_BLOCK_XIAOMI {
        // PermissionType.CUSTOM_BLOCK carries Manufacturer.XIAOMI, so the listener gets the
        // manufacturer along with the permission kind.
        override fun getAlertDialog(context: Context): CustomPermissionDialog =
                CustomPermissionDialog.newInstance(
                        CustomAlertDialogParameters(
                                context.resources.getString(R.string.request_permission),
                                context.resources.getString(R.string.dialog_autostart_custom_block_xiaomi_description),
                                context.getString(R.string.settings),
                                context.resources.getString(R.string.cancel),
                                this,
                                PermissionType.CUSTOM_BLOCK(Manufacturer.XIAOMI)
                        )
                )
    },
    CUSTOM_BLOCK_HUAWEI {
        // This follows the Xiaomi constant step for step, with its own description string and
        // Manufacturer.HUAWEI in the permission type.
        override fun getAlertDialog(context: Context): CustomPermissionDialog =
                CustomPermissionDialog.newInstance(
                        CustomAlertDialogParameters(
                                context.resources.getString(R.string.request_permission),
                                context.resources.getString(R.string.dialog_autostart_custom_block_huawei_description),
                                context.getString(R.string.settings),
                                context.resources.getString(R.string.cancel),
                                this,
                                PermissionType.CUSTOM_BLOCK(Manufacturer.HUAWEI)
                        )
                )
    },
    CORRECT_WORK {
        // Shares the generic request-permission title and the settings submit label, and reports
        // PermissionType.CORRECT_WORK.
        override fun getAlertDialog(context: Context): CustomPermissionDialog =
                CustomPermissionDialog.newInstance(
                        CustomAlertDialogParameters(
                                context.resources.getString(R.string.request_permission),
                                context.resources.getString(R.string.dialog_incorrect_work_description),
                                context.getString(R.string.settings),
                                context.resources.getString(R.string.cancel),
                                this,
                                PermissionType.CORRECT_WORK
                        )
                )
    },
    IGNORE_BATTERY_OPTIMIZATION {
        // Uses the OK label for submit, like USAGE_ACCESS and ENABLE_FINGERPRINT, but keeps a
        // visible cancel button.
        override fun getAlertDialog(context: Context): CustomPermissionDialog =
                CustomPermissionDialog.newInstance(
                        CustomAlertDialogParameters(
                                context.resources.getString(R.string.request_permission),
                                context.resources.getString(R.string.dialog_ignore_battery_description),
                                context.getString(R.string.ok),
                                context.resources.getString(R.string.cancel),
                                this,
                                PermissionType.IGNORE_BATTERY_OPTIMIZATION
                        )
                )
    };

    /**
     * Every constant overrides this. Strings are resolved from the caller's Context each time it
     * runs, so the text follows that context's resources.
     */
    abstract fun getAlertDialog(context: Context): CustomPermissionDialog
}
