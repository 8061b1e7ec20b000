/*
 * Parcelable list row for a day, holding a label and an active flag.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list

import android.os.Parcel
import android.os.Parcelable

data class SchedulerItemDay(val day: String, val active: Boolean) : SchedulerItem() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(day)
            // The Boolean is written as the int 1 or 0, and createFromParcel reads the fields in
            // this same order, treating any non-zero value as true.
            writeInt(if (active) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SchedulerItemDay> {
        override fun createFromParcel(parcel: Parcel): SchedulerItemDay {
            // The non-null assertion throws if the parcel holds a null string.
            return SchedulerItemDay(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SchedulerItemDay?> {
            return arrayOfNulls(size)
        }
    }
}
