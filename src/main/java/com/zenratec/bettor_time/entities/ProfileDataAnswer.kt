/*
 * Wraps one User as a Parcelable object whose Gson field is named "user"; parcelling adds no
 * fields of its own and delegates entirely to User.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProfileDataAnswer(
    @SerializedName("user") val user: User
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // No header is written, so createFromParcel must read with User.CREATOR starting at the
        // same parcel position.
        user.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileDataAnswer> = object : Parcelable.Creator<ProfileDataAnswer> {
            override fun createFromParcel(parcel: Parcel) = ProfileDataAnswer(
                user = User.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<ProfileDataAnswer?>(size)
        }
    }
}
