/*
 * Parcelable icon row holding selected and active flags, each stored in the parcel as an int.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list

import android.os.Parcel
import android.os.Parcelable

data class SchedulerItemIcon(val selected: Boolean, val active: Boolean) : SchedulerItem() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Order matters: createFromParcel reads selected first and then active, so these two
            // writes must keep this sequence.
            writeInt(if (selected) 1 else 0)
            writeInt(if (active) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SchedulerItemIcon> {
        override fun createFromParcel(parcel: Parcel): SchedulerItemIcon {
            // Kotlin evaluates arguments left to right, so the first readInt fills selected.
            return SchedulerItemIcon(parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SchedulerItemIcon?> {
            return arrayOfNulls(size)
        }
    }
}
