/*
 * Parcelable time row with time and period strings and an active flag;
 * SchedulerBlockingViewHolderTime shows the strings and uses the flag to set clickability.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list

import android.os.Parcel
import android.os.Parcelable

data class SchedulerItemTime(val time: String, val timePeriod: String, val active: Boolean) : SchedulerItem() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(time)
            writeString(timePeriod)
            writeInt(if (active) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SchedulerItemTime> {
        override fun createFromParcel(parcel: Parcel): SchedulerItemTime {
            // Reads the fields in write order: time, timePeriod, then active; a null string makes
            // a non-null assertion throw.
            return SchedulerItemTime(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SchedulerItemTime?> {
            return arrayOfNulls(size)
        }
    }
}
