/*
 * Bundles ApiLaunchedApp records under "stats", and Gson writes lastUpdateTime under the key
 * "statistics_up_to".
 */
package com.zenratec.bettor_time.entities.api

import com.google.gson.annotations.SerializedName

data class ApiLaunchedAppsBody(
    @field:SerializedName("stats")
    val apps: List<ApiLaunchedApp>,

    @field:SerializedName("statistics_up_to")
    val lastUpdateTime: Long
)
