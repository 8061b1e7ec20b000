/*
 * A closed set of device makers, with OTHER covering any maker not listed.
 */
package com.zenratec.bettor_time.entities

enum class Manufacturer {
    XIAOMI,
    HUAWEI,
    HONOR,
    OPPO,
    VIVO,
    OTHER
}
