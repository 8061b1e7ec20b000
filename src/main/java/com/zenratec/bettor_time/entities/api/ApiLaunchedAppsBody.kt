package com.zenratec.bettor_time.entities.api

import d.d.d.y.b_2

/**
 * Pairs app records with lastUpdateTime, stored under "statistics_up_to".
 */
data class ApiLaunchedAppsBody(
    @field:b_2("stats")
    val apps: List<ApiLaunchedApp>,

    @field:b_2("statistics_up_to")
    val lastUpdateTime: Long
)
