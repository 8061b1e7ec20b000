/*
 * Gson maps you and others to nullable floats, and either may be missing.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class MainAverageSocialStatistic(@SerializedName("you") val you: Float?,
                                      @SerializedName("others") val others: Float?)
