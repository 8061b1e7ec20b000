/*
 * Describes one app usage record in the JSON shape Gson uses, with Kotlin names mapped to keys
 * such as "app_package", "finish_time" and "tz".
 */
package com.zenratec.bettor_time.entities.api

import com.zenratec.bettor_time.entities.LaunchedApp
import com.google.gson.annotations.SerializedName

data class ApiLaunchedApp(
    @field:SerializedName("app_package")
    val appPackageName: String,

    @field:SerializedName("finish_time")
    val closeTime: Long,

    @field:SerializedName("usage_time")
    val usageTime: Long,

    @field:SerializedName("is_limit_mode")
    val isLimitMode: Boolean,

    @field:SerializedName("tz")
    val timeZone: Float
) {

    /**
     * Copies packageName, closeTime, usageTime and limitMode from a LaunchedApp and adds the
     * caller's time zone value; for example, ApiLaunchedApp(app, 2.0f) gives "tz": 2.0 beside the
     * app's fields.
     */
    constructor(app: LaunchedApp, timeZone: Float) : this(
        app.packageName,
        app.closeTime,
        app.usageTime,
        app.limitMode,
        timeZone
    )

}
