package com.zenratec.bettor_time.entities.api

import com.zenratec.bettor_time.entities.Icon
import d.d.d.y.b_2

/**
 * Wraps a list of Icon entries under the key "icons"; an empty list is kept as is.
 */
data class ApiIconsBody(
    @field:b_2("icons")
    val icons: List<Icon>
)
