/*
 * Callbacks for when the user cancels or confirms a permission dialog.
 */
package com.zenratec.bettor_time.model.data

import com.zenratec.bettor_time.entities.PermissionType

interface PermissionDialogListener {
    fun onPermissionDialogCancel(permissionType: PermissionType)

    fun onPermissionDialogSubmit(permissionType: PermissionType)
}
