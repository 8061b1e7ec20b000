/*
 * Pairs a BlockingObject with a device id, which Gson writes under the keys "blocking_obj" and
 * "device_id".
 */
package com.zenratec.bettor_time.entities.api

import com.zenratec.bettor_time.entities.BlockingObject
import com.google.gson.annotations.SerializedName

/**
 * Both fields are private, so Kotlin callers cannot read them back, but Gson still reaches them by
 * reflection.
 */
data class ApiBlockingMode(
    @field:SerializedName("blocking_obj")
    private val blockingObject: BlockingObject,
    @field:SerializedName("device_id")
    private val deviceId: String
)
