/*
 * One Gson-parsed entry: total_time and date, both as Long.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class DailyStatistic(
    @SerializedName("total_time")
    val time: Long,

    @SerializedName("date")
    val date: Long
)
