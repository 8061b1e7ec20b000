/*
 * Gson response pairing status text with the icon list from the "icons" key.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class UpdateIcons(
    @SerializedName("status") val status: String,
    @SerializedName("icons") val icons: List<Icon>
)
