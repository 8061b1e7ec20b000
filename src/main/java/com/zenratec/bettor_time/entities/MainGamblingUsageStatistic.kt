/*
 * Gson maps date and you as Longs, and status_color and status_usage as nullable strings.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

class MainGamblingUsageStatistic(@SerializedName("date") val date: Long,
								   @SerializedName("you") val you: Long,
									@SerializedName("status_color") val statusColor: String?,
									@SerializedName("status_usage") val statusUsage: String?)
