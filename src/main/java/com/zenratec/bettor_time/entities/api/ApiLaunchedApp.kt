package com.zenratec.bettor_time.entities.api

import com.zenratec.bettor_time.entities.LaunchedApp
import d.d.d.y.b_2

/**
 * One launched-app record; the closeTime property is stored under "finish_time", not "close_time".
 */
data class ApiLaunchedApp(
    @field:b_2("app_package")
    val appPackageName: String,

    @field:b_2("finish_time")
    val closeTime: Long,

    @field:b_2("usage_time")
    val usageTime: Long,

    @field:b_2("is_limit_mode")
    val isLimitMode: Boolean,

    @field:b_2("tz")
    val timeZone: Float
) {

    /**
     * Copies four fields from a LaunchedApp in order, taking limitMode as isLimitMode, and adds
     * the given time zone.
     */
    constructor(app: LaunchedApp, timeZone: Float) : this(
        app.packageName,
        app.closeTime,
        app.usageTime,
        app.limitMode,
        timeZone
    )

}
