/*
 * Chart time ranges, read and written by Gson under lowercase names, which toString also returns.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

enum class ChartPeriod(private val jsonName: String) {

    @SerializedName("today")
    TODAY("today"),
    @SerializedName("yesterday")
    YESTERDAY("yesterday"),
    @SerializedName("week")
    WEEK("week"),
    @SerializedName("month")
    MONTH("month");

    override fun toString(): String {
        return jsonName
    }

    companion object {
        /**
         * TODAY and YESTERDAY are in hourPeriods and WEEK and MONTH are in dayPeriods, so each of
         * the four constants is in exactly one set.
         */
        val hourPeriods = setOf(YESTERDAY, TODAY)
        val dayPeriods = setOf(WEEK, MONTH)
    }
}
