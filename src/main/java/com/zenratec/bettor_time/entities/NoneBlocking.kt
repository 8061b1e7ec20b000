/*
 * A BlockingObject variant that carries no data; it is parcelled as a single int 1, which is read
 * back and ignored.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable

class NoneBlocking : BlockingObject() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes one int so that createFromParcel has a value to consume.
        out.writeInt(1)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<NoneBlocking> = object : Parcelable.Creator<NoneBlocking> {

            override fun createFromParcel(parcel: Parcel): NoneBlocking =
                NoneBlocking().apply {
                    // Reads back the int from writeToParcel to advance the parcel; its value is
                    // not checked.
                    parcel.readInt()
                }

            override fun newArray(size: Int): Array<NoneBlocking?> = arrayOfNulls(size)
        }
    }
}
