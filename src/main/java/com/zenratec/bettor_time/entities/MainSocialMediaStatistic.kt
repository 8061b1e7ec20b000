/*
 * Gson model pairing a count for the user ("you") with one for others.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class MainSocialMediaStatistic(
    @SerializedName("you")
    val you: Int,
    @SerializedName("others")
    val others: Int
)
