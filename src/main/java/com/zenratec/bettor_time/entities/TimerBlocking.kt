/*
 * Carries an optional remaining time, which Gson reads from "time_left", and parcels it as a
 * presence flag followed by the value.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class TimerBlocking(@SerializedName("time_left") private val _timeLeft: Long? = null) : BlockingObject(), Parcelable {

    /**
     * Throws NullPointerException when no time was set.
     */
    val timeLeft
        get() = _timeLeft!!

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // A time of 5000 writes 1 then 5000L; null writes only 0, and createFromParcel then skips
        // the long read.
        _timeLeft?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TimerBlocking> {
        override fun createFromParcel(parcel: Parcel) = TimerBlocking(
            if (parcel.readInt() != 0) { parcel.readLong() } else null
        )

        override fun newArray(size: Int) = arrayOfNulls<TimerBlocking?>(size)
    }
}
