/*
 * Holds an account's status, blocking details, PIN flags and user, read by Gson from the annotated
 * JSON keys and made Parcelable. A parcel stores no field names, so writeToParcel and the Parcel
 * constructor must handle fields in exactly the same order; CREATOR builds instances through that
 * constructor.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Account(

    @SerializedName("status")
    val status: String,

    @SerializedName("blocking_date")
    val blockingDate: Long,

    @SerializedName("blocking_type")
    val blockingType: BlockingType?,

    @SerializedName("blocking_obj")
    val blockingObject: BlockingObject?,

    @SerializedName("need_set_pin")
    val needSetPin: Boolean,

    @SerializedName("has_pin")
    val hasPin: Boolean,

    @SerializedName("user")
    val user: User

) : Parcelable {

    /**
     * Reads fields in write order; a zero flag gives a null blocking type, otherwise the stored
     * name is resolved with valueOf.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readLong(),
            if (parcel.readInt() == 0) null else BlockingType.valueOf(parcel.readString()!!),
            parcel.readParcelable(Account::class.java.classLoader),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            User.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeLong(blockingDate)
        // presence flag before the optional blocking type
        if (blockingType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(blockingType.name)
        }
        // A null blockingObject is recorded by writeParcelable, so readParcelable returns null for
        // it.
        parcel.writeParcelable(blockingObject, flags)
        // Booleans are written as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (needSetPin) 1 else 0)
        parcel.writeInt(if (hasPin) 1 else 0)
        // The user is written inline without a class name, so the reader must call User.CREATOR
        // directly instead of readParcelable.
        user.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Account> {
        override fun createFromParcel(parcel: Parcel): Account {
            return Account(parcel)
        }

        override fun newArray(size: Int): Array<Account?> {
            return arrayOfNulls(size)
        }
    }

}
