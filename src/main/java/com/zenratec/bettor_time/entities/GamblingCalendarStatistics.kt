/*
 * Gson model of one page of gambling calendar results: a count, flags for whether next and
 * previous pages exist, and the page's entries.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

class GamblingCalendarStatistics(
        @SerializedName("count")
        val count: Int,
        @SerializedName("next_exists")
        val next: Boolean = false,
        @SerializedName("previous_exists")
        val previous: Boolean = false,
        @SerializedName("results")
        val results: List<MainGamblingUsageStatistic>
)
