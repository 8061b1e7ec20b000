/*
 * Gson model holding the UnlocksStatistic list from the statistic key, typed as Statistic.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class DailyUnlocksStatistic(
    @SerializedName("statistic")
    val statistic: List<UnlocksStatistic>
) : Statistic()
