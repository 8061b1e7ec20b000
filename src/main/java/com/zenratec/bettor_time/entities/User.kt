/*
 * User is an account profile that Gson builds from JSON using the SerializedName keys, and it is
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order and in the same format. Nullable strings go straight
 * through writeString and readString. The nullable gender and ageGroup each get a 0/1 presence
 * flag first.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class User(
        @SerializedName("email")
        val email: String?,
        @SerializedName("username")
        val username: String?,
        @SerializedName("is_default_name")
        val isDefaultName: Boolean,
        @SerializedName("is_email_verified")
        val isEmailVerified: Boolean,
        @SerializedName("user_role")
        val userRole: UserRole,
        @SerializedName("sex")
        val gender: Gender?,
        @SerializedName("country")
        val countryCode: String?,
        @SerializedName("language")
        val languageCode: String,
        @SerializedName("age")
        val ageGroup: Int?,
        @SerializedName("user_group")
        val userGroup: String?,
        @SerializedName("problem_gambling_severity_index")
        val problemGamblingSeverityIndex: String?,
        @SerializedName("duration_of_unlocking_app")
        val changeBlackListDelay: Long,
        @SerializedName("duration_of_mode_change")
        val changeBlockingModeDelay: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(email)
            writeString(username)
            // Booleans are stored as 1 or 0 ints, and the reader treats any nonzero int as true.
            writeInt(if (isDefaultName) 1 else 0)
            writeInt(if (isEmailVerified) 1 else 0)
            // This writes the constant name, not toString, because UserRole.toString returns the
            // lowercase JSON name, which valueOf would reject when reading.
            writeString(userRole.name)
            // Presence flag: 0 means null and nothing follows; 1 is followed by the enum name,
            // which the reader reads only after seeing 1.
            if (gender == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(gender.name)
            }
            writeString(countryCode)
            writeString(languageCode)
            // This uses the same flag scheme, so null stays distinct from any age: null writes
            // [0], and 25 writes [1, 25].
            if (ageGroup == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(ageGroup)
            }
            writeString(userGroup)
            writeString(problemGamblingSeverityIndex)
            writeLong(changeBlackListDelay)
            writeLong(changeBlockingModeDelay)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            // Kotlin evaluates named arguments in the order they are written, so the order of this
            // list is the order fields are read from the parcel. The !! reads succeed for parcels
            // from writeToParcel, which always writes those strings non-null.
            override fun createFromParcel(parcel: Parcel): User = with(parcel) {
                User(
                        email = readString(),
                        username = readString(),
                        isDefaultName = readInt() != 0,
                        isEmailVerified = readInt() != 0,
                        userRole = UserRole.valueOf(readString()!!),
                        gender = if (readInt() == 0) null else Gender.valueOf(readString()!!),
                        countryCode = readString(),
                        languageCode = readString()!!,
                        ageGroup = if (readInt() == 0) null else readInt(),
                        userGroup = readString(),
                        problemGamblingSeverityIndex = readString(),
                        changeBlackListDelay = readLong(),
                        changeBlockingModeDelay = readLong()
                )
            }

            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
