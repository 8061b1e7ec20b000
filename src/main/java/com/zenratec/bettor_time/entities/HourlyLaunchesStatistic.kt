/*
 * Gson maps the JSON top_apps key to per-app launch entries and statistic to a list of integers.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class HourlyLaunchesStatistic(@SerializedName("top_apps") val apps: List<AppLaunchesStatistic>,
                                   @SerializedName("statistic") val statistic: List<Int>) : Statistic()
