/*
 * One dated sample comparing the "you" value with the "others" value as floats.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class Usage(
    @SerializedName("date") val date: Long,
    @SerializedName("you") val you: Float,
    @SerializedName("others") val others: Float
)
