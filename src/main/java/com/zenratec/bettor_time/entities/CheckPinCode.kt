package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

/**
 * Response with a status string; isValid is read from the JSON key "message".
 */
data class CheckPinCode(@SerializedName("status") val status: String,
                        @SerializedName("message") val isValid: Boolean)
