/*
 * BlockingObject variant with no fields of its own. It parcels as a single marker int, which is
 * read back and discarded. Each unparcel returns a new instance.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable

class DisableBlocking : BlockingObject() {

	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(1)
	}

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<DisableBlocking> {
			override fun createFromParcel(parcel: Parcel): DisableBlocking {
				parcel.readInt()
				return DisableBlocking()
			}

			override fun newArray(size: Int): Array<DisableBlocking?> {
				return arrayOfNulls(size)
			}
		}
	}
}
