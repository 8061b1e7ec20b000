/*
 * Wraps a list of App objects so Gson reads and writes them under the JSON key "applications".
 */
package com.zenratec.bettor_time.entities.api

import com.zenratec.bettor_time.entities.App
import com.google.gson.annotations.SerializedName

data class ApiAppsBody(
    @field:SerializedName("applications")
    val apps: List<App>
)
