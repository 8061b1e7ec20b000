/*
 * Gson response with a status and an image URL, parcelled as two strings, status first.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Share(
    @SerializedName("status") val status: String,
    @SerializedName("image_url") val imageUrl: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status)
        out.writeString(imageUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Share> {
        /**
         * Reads must follow the write order; the !! throws if a null string comes back, which
         * non-null fields never write.
         */
        override fun createFromParcel(parcel: Parcel) = Share(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Share?>(size)
    }

}
