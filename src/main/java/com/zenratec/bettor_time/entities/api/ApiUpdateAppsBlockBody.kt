package com.zenratec.bettor_time.entities.api

import com.zenratec.bettor_time.entities.App
import d.d.d.y.b_2

/**
 * Same "applications" key as ApiAppsBody, plus the id of the device.
 */
data class ApiUpdateAppsBlockBody(
    @field:b_2("applications")
    val apps: List<App>,

    @field:b_2("device_id")
    val deviceId: String
)
