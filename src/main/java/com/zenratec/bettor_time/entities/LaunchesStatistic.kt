/*
 * Gson maps total_launches and date, with the date held as a Long.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class LaunchesStatistic(@SerializedName("total_launches") val totalLaunches: Int,
							@SerializedName("date") val date: Long)
