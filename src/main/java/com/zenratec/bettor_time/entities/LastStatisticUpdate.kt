/*
 * Gson reads statistics_up_to into a nullable Long, which is null when the key is absent.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class LastStatisticUpdate(@SerializedName("statistics_up_to") val lastUpdateTime: Long?)
