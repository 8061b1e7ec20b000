package com.zenratec.bettor_time.entities.api

import com.zenratec.bettor_time.entities.App
import d.d.d.y.b_2

/**
 * Wraps a list of App entries under the key "applications"; an empty list is kept as is.
 */
data class ApiAppsBody(
    @field:b_2("applications")
    val apps: List<App>
)
