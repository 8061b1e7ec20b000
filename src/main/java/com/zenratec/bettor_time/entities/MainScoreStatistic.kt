/*
 * Holds a user score parsed by Gson; points may be null, description may not.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class MainScoreStatistic(
    @SerializedName("points")
    val points: Int?,
    @SerializedName("description")
    val description: String
)
