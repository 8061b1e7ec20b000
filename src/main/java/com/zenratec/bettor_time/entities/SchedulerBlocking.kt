/*
 * Holds, for each weekday, an optional list of integers that Gson fills from the JSON keys monday
 * through sunday, and carries them between Android components as a Parcelable. Each day is stored
 * as a nullable backing field and read through a getter that asserts it is present. writeToParcel
 * and createFromParcel must handle the days in the same monday-to-sunday order, because each side
 * reads back exactly what the other wrote, one int at a time.
 */
package com.zenratec.bettor_time.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-argument constructor, and any
 * day left unset stays null.
 */
class SchedulerBlocking(@SerializedName("monday") private val _monday: List<Int>? = null,
                        @SerializedName("tuesday") private val _tuesday: List<Int>? = null,
                        @SerializedName("wednesday") private val _wednesday: List<Int>? = null,
                        @SerializedName("thursday") private val _thursday: List<Int>? = null,
                        @SerializedName("friday") private val _friday: List<Int>? = null,
                        @SerializedName("saturday") private val _saturday: List<Int>? = null,
                        @SerializedName("sunday") private val _sunday: List<Int>? = null) : BlockingObject(), Parcelable {

    /**
     * Each day getter throws NullPointerException when its backing list is null, so read only days
     * known to be present; only wednesday declares its type, the rest infer List<Int>.
     */
    val monday
        get() = _monday!!

    val tuesday
        get() = _tuesday!!

    val wednesday: List<Int>
        get() = _wednesday!!

    val thursday
        get() = _thursday!!

    val friday
        get() = _friday!!

    val saturday
        get() = _saturday!!

    val sunday
        get() = _sunday!!

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // For example, _monday = [3, 5] writes 1, 2, 3, 5, while a null _monday writes a single 0.
        _monday?.let { writeInt(1); writeInt(it.size); it.forEach { writeInt(it) } } ?: writeInt(0)
        _tuesday?.let { writeInt(1); writeInt(it.size); it.forEach { writeInt(it) } } ?: writeInt(0)
        _wednesday?.let { writeInt(1); writeInt(it.size); it.forEach { writeInt(it) } } ?: writeInt(0)
        _thursday?.let { writeInt(1); writeInt(it.size); it.forEach { writeInt(it) } } ?: writeInt(0)
        _friday?.let { writeInt(1); writeInt(it.size); it.forEach { writeInt(it) } } ?: writeInt(0)
        _saturday?.let { writeInt(1); writeInt(it.size); it.forEach { writeInt(it) } } ?: writeInt(0)
        _sunday?.let { writeInt(1); writeInt(it.size); it.forEach { writeInt(it) } } ?: writeInt(0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SchedulerBlocking> {
        // Each day is written as a presence flag, then the size and the values.
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Constructor arguments are evaluated left to right, so the seven reads consume the
            // days in the order writeToParcel wrote them; reordering either side shifts every
            // later day.
            SchedulerBlocking(
                if (readInt() != 0) ArrayList<Int>().apply { repeat(readInt()) { add(readInt()) } } else null,
                if (readInt() != 0) ArrayList<Int>().apply { repeat(readInt()) { add(readInt()) } } else null,
                if (readInt() != 0) ArrayList<Int>().apply { repeat(readInt()) { add(readInt()) } } else null,
                if (readInt() != 0) ArrayList<Int>().apply { repeat(readInt()) { add(readInt()) } } else null,
                if (readInt() != 0) ArrayList<Int>().apply { repeat(readInt()) { add(readInt()) } } else null,
                if (readInt() != 0) ArrayList<Int>().apply { repeat(readInt()) { add(readInt()) } } else null,
                if (readInt() != 0) ArrayList<Int>().apply { repeat(readInt()) { add(readInt()) } } else null
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SchedulerBlocking?>(size)
    }
}
