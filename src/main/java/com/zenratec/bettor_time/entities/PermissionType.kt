/*
 * A closed set of permission kinds that can be passed through Android Parcels. Each singleton
 * writes one placeholder int, and its CREATOR reads that int back and returns the same object.
 * CUSTOM_BLOCK instead carries a Manufacturer and writes that enum's name as a string, which
 * valueOf turns back into a constant. The parcel holds no tag saying which subtype was written, so
 * the reader must already know which concrete CREATOR to use.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable

sealed class PermissionType : Parcelable {

    object USAGE_ACCESS : PermissionType() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes one int that createFromParcel reads and discards, so the parcel position
            // stays in step for any data written after this object.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<USAGE_ACCESS> = object : Parcelable.Creator<USAGE_ACCESS> {
            override fun createFromParcel(parcel: Parcel) = let {
                // Reads only to move past the placeholder; the value is never checked.
                val dummy: Int = parcel.readInt()
                // Returns the existing singleton rather than a new instance, so equality checks
                // and when branches still match after unparcelling.
                USAGE_ACCESS
            }

            // The array starts with every slot null; the Parcelable machinery fills it.
            override fun newArray(size: Int) = arrayOfNulls<USAGE_ACCESS?>(size)
        }
    }

    object FINGERPRINT : PermissionType() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FINGERPRINT> = object : Parcelable.Creator<FINGERPRINT> {
            override fun createFromParcel(parcel: Parcel) = let {
                val dummy: Int = parcel.readInt()
                FINGERPRINT
            }

            override fun newArray(size: Int) = arrayOfNulls<FINGERPRINT?>(size)
        }
    }

    object DRAW_OVERLAY : PermissionType() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DRAW_OVERLAY> = object : Parcelable.Creator<DRAW_OVERLAY> {
            override fun createFromParcel(parcel: Parcel) = let {
                val dummy: Int = parcel.readInt()
                DRAW_OVERLAY
            }

            override fun newArray(size: Int) = arrayOfNulls<DRAW_OVERLAY?>(size)
        }
    }

    object AUTOSTART : PermissionType() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AUTOSTART> = object : Parcelable.Creator<AUTOSTART> {
            override fun createFromParcel(parcel: Parcel) = let {
                val dummy: Int = parcel.readInt()
                AUTOSTART
            }

            override fun newArray(size: Int) = arrayOfNulls<AUTOSTART?>(size)
        }
    }

    data class CUSTOM_BLOCK(val manufacturer: Manufacturer) : PermissionType() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Only the constant's name is stored, so renaming a Manufacturer constant makes
            // parcels written under the old name unreadable.
            out.writeString(manufacturer.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CUSTOM_BLOCK> = object : Parcelable.Creator<CUSTOM_BLOCK> {
                // valueOf throws IllegalArgumentException when the stored name matches no
                // Manufacturer constant.
                override fun createFromParcel(parcel: Parcel) = CUSTOM_BLOCK(
                    manufacturer = Manufacturer.valueOf(parcel.readString())
                )

                override fun newArray(size: Int) = arrayOfNulls<CUSTOM_BLOCK?>(size)
            }
        }
    }

    object CORRECT_WORK : PermissionType() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CORRECT_WORK> = object : Parcelable.Creator<CORRECT_WORK> {
            override fun createFromParcel(parcel: Parcel) = let {
                val dummy: Int = parcel.readInt()
                CORRECT_WORK
            }

            override fun newArray(size: Int) = arrayOfNulls<CORRECT_WORK?>(size)
        }
    }

    object IGNORE_BATTERY_OPTIMIZATION : PermissionType() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<IGNORE_BATTERY_OPTIMIZATION> = object : Parcelable.Creator<IGNORE_BATTERY_OPTIMIZATION> {
            override fun createFromParcel(parcel: Parcel) = let {
                val dummy: Int = parcel.readInt()
                IGNORE_BATTERY_OPTIMIZATION
            }

            override fun newArray(size: Int) = arrayOfNulls<IGNORE_BATTERY_OPTIMIZATION?>(size)
        }
    }
}
