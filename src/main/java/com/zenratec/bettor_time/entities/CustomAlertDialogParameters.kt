/*
 * Bundles a custom alert dialog's texts, its type and an optional permission kind, and flattens
 * them into a Parcel so they can pass between Android components. The write and read sides must
 * keep the same field order.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable
import com.zenratec.bettor_time.ui.global.dialogs.CustomAlertDialogType

data class CustomAlertDialogParameters(
	val title: String,
	val description: String,
	val submitButton: String,
	val cancelButton: String,
	val typeCustom: CustomAlertDialogType,
	val permissionType: PermissionType? = null
) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeString(title)
		out.writeString(description)
		out.writeString(submitButton)
		out.writeString(cancelButton)
		// Written as the constant name. On read, valueOf throws if no CustomAlertDialogType
		// constant has that name.
		out.writeString(typeCustom.name)
		out.writeParcelable(permissionType, flags)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<CustomAlertDialogParameters> {
			override fun createFromParcel(parcel: Parcel) =
					CustomAlertDialogParameters(
							parcel.readString()!!,
							parcel.readString()!!,
							parcel.readString()!!,
							parcel.readString()!!,
							CustomAlertDialogType.valueOf(parcel.readString()!!),
							parcel.readParcelable<PermissionType>(CustomAlertDialogParameters::class.java.classLoader)
					)

			override fun newArray(size: Int) = arrayOfNulls<CustomAlertDialogParameters>(size)
		}
	}
}
