/*
 * Blocking modes whose Gson names and toString output are the same lowercase strings.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

enum class BlockingType(private val jsonName: String) {
    @SerializedName("scheduler")
    SCHEDULER("scheduler"),
    @SerializedName("limit")
    LIMIT("limit"),
    @SerializedName("timer")
    TIMER("timer"),
    @SerializedName("disable")
    DISABLE("disable"),
    @SerializedName("none")
    NONE("none");

    /**
     * Returns jsonName, so string templates give "timer" instead of the constant name TIMER.
     */
    override fun toString(): String {
        return jsonName
    }
}
