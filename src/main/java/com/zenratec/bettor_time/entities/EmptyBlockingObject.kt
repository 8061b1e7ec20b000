/*
 * Singleton BlockingObject whose string form is empty. It parcels as one marker int. Unparceling
 * consumes that int and returns the same singleton, so identity checks still hold after a Parcel
 * round trip.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable

object EmptyBlockingObject : BlockingObject() {

	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeInt(1)
	}

	override fun toString(): String {
		return ""
	}

	@JvmField
	val CREATOR = object : Parcelable.Creator<EmptyBlockingObject> {
		override fun createFromParcel(parcel: Parcel): EmptyBlockingObject {
			parcel.readInt()
			return EmptyBlockingObject
		}

		override fun newArray(size: Int): Array<EmptyBlockingObject?> {
			return arrayOfNulls(size)
		}

	}
}
