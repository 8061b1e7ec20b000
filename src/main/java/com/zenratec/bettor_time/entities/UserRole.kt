/*
 * These are the user roles; Gson maps each constant by its SerializedName, and toString returns
 * that same JSON name.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

enum class UserRole(
        private val jsonName: String
) {
    @SerializedName("anonymous")
    ANONYMOUS("anonymous"),
    @SerializedName("default")
    DEFAULT("default"),
    @SerializedName("host")
    HOST("host"),
    @SerializedName("supervisor")
    SUPERVISOR("supervisor");

    override fun toString(): String = jsonName
}
