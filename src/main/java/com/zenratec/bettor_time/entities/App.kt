/*
 * Holds one app's record as Gson reads it from JSON keys such as "package" and "block_updated_at".
 * It can be turned into a DBUpdateApp or passed between Android components as a Parcelable.
 * writeToParcel and createFromParcel must handle the fields in the same order: name, package,
 * icon, the two longs, then the three flags.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable
import com.zenratec.bettor_time.entities.db.DBUpdateApp
import com.google.gson.annotations.SerializedName

data class App(
    @SerializedName("name")
    val appName: String,
    @SerializedName("package")
    val packageName: String,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("block_updated_at")
    val blockUpdate: Long,
    @SerializedName("time_spent")
    val spentTime: Long,
    @SerializedName("is_blocked")
    val blocked: Boolean,
    @SerializedName("gambling")
    val gambling: Boolean,
    @SerializedName("ignored")
    val ignored: Boolean
) : Parcelable {

    /**
     * The arguments are positional, so they must stay in the order that DBUpdateApp's constructor
     * declares, not the order of the names here.
     */
    fun toDBUpdateApp(): DBUpdateApp {
        return DBUpdateApp(
            appName,
            packageName,
            icon,
            blockUpdate,
            spentTime,
            blocked,
            gambling,
            ignored
        )
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appName)
        out.writeString(packageName)
        // icon may be null; writeString accepts null and readString returns it as null.
        out.writeString(icon)
        out.writeLong(blockUpdate)
        out.writeLong(spentTime)
        // Each Boolean is written as 1 or 0, and createFromParcel reads any nonzero int back as
        // true.
        out.writeInt(if (blocked) 1 else 0)
        out.writeInt(if (gambling) 1 else 0)
        out.writeInt(if (ignored) 1 else 0)
    }

    /**
     * 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<App> {
        override fun createFromParcel(parcel: Parcel): App {
            // The !! on name and package cannot fail for data from writeToParcel, since those
            // fields are non-null; icon is read without !! because it may be null.
            return App(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<App?> {
            return arrayOfNulls(size)
        }
    }

}
