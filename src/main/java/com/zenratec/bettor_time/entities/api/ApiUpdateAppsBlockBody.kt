/*
 * Sends a list of App objects under "applications", the same key ApiAppsBody uses, together with a
 * device id under "device_id".
 */
package com.zenratec.bettor_time.entities.api

import com.zenratec.bettor_time.entities.App
import com.google.gson.annotations.SerializedName

data class ApiUpdateAppsBlockBody(
    @field:SerializedName("applications")
    val apps: List<App>,

    @field:SerializedName("device_id")
    val deviceId: String
)
