package com.zenratec.bettor_time.entities.api

import com.zenratec.bettor_time.entities.BlockingObject
import d.d.d.y.b_2

/**
 * Pairs one blocking object with a device id; both fields are private, so only equality and
 * toString read them.
 */
data class ApiBlockingMode(
    @field:b_2("blocking_obj")
    private val blockingObject: BlockingObject,
    @field:b_2("device_id")
    private val deviceId: String
)
