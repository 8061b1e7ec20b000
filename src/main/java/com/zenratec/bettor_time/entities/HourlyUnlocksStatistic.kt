/*
 * Gson maps the JSON statistic array onto a list of integers.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class HourlyUnlocksStatistic(@SerializedName("statistic") val statistic: List<Int>) : Statistic()
