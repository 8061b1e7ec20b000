/*
 * Gson model comparing unlock figures; the user's value may be null, the others' value may not.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class MainUnlockStatistic(
    @SerializedName("you")
    val you: Float?,
    @SerializedName("others")
    val others: Float
)
