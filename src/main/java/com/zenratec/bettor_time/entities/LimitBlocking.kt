/*
 * Gson fills nullable limit and used values, which round-trip through a Parcel in a fixed order.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LimitBlocking(@SerializedName("limit") private val _limit: Long? = null,
						@SerializedName("used") private val _used: Long? = null) : BlockingObject() {

    /**
     * Both getters assert non-null and throw NullPointerException when limit or used is missing.
     */
    val limit: Long
    	get() = _limit!!

    val used: Long
    	get() = _used!!

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each value is preceded by an int flag, 0 for null and 1 otherwise.
        if (_limit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(_limit)
        }
        if (_used == null) {
        	out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(_used)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LimitBlocking> {
        /**
         * Reads a flag and then a Long for limit, then for used; e.g. 1,30,0 gives limit 30 and
         * used null.
         */
        override fun createFromParcel(parcel: Parcel): LimitBlocking {
            return LimitBlocking(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<LimitBlocking?> {
            return arrayOfNulls(size)
        }
    }
}
