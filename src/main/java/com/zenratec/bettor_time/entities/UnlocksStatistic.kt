/*
 * Statistic record pairing a count with a date stored as a Long.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class UnlocksStatistic(
    @SerializedName("count") val count: Int,
    @SerializedName("date") val date: Long
) : Statistic()
