package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

/**
 * Response with a status string and a flag that Gson reads from the "finished_trial" key.
 */
data class CheckTrial(@SerializedName("status") val status: String,
                      @SerializedName("finished_trial") val isFinished: Boolean)
