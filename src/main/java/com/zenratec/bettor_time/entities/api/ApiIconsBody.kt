/*
 * Wraps a list of Icon objects under the JSON key "icons" for Gson.
 */
package com.zenratec.bettor_time.entities.api

import com.zenratec.bettor_time.entities.Icon
import com.google.gson.annotations.SerializedName

data class ApiIconsBody(
    @field:SerializedName("icons")
    val icons: List<Icon>
)
