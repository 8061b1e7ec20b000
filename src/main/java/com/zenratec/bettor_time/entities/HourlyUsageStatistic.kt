/*
 * Gson maps top_apps to per-app usage entries and statistic to an integer list.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class HourlyUsageStatistic(@SerializedName("top_apps") val apps: List<AppUsageStatistic>,
                                @SerializedName("statistic") val statistic: List<Int>) : Statistic()
