/*
 * Holds one Gson-parsed reason with an id, an optional category and optional reason text, plus two
 * mutable flags that default to false. Parcelling writes the five fields in a fixed order, and the
 * CREATOR reads them back in that same order.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReasonAnswer(
    @SerializedName("id") val id: Int,
    @SerializedName("category") val category: String?,
    @SerializedName("reason") val reason: String?,
    var isSelected: Boolean = false,
    var isLastInGroup: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(category)
        out.writeString(reason)
        // A Parcel has no boolean write here, so true is stored as 1 and false as 0.
        out.writeInt(when(isSelected) {true -> 1;else -> 0})
        out.writeInt(when(isLastInGroup) {true -> 1;else -> 0})
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReasonAnswer> = object : Parcelable.Creator<ReasonAnswer> {
            // The reads must follow the write order exactly; swapping two reads shifts every later
            // field. Any nonzero int reads back as true.
            override fun createFromParcel(parcel: Parcel) = ReasonAnswer(
                id = parcel.readInt(),
                category = parcel.readString(),
                reason = parcel.readString(),
                isSelected = parcel.readInt()!=0,
                isLastInGroup = parcel.readInt()!=0
            )

            override fun newArray(size: Int) = arrayOfNulls<ReasonAnswer?>(size)
        }
    }
}
