/*
 * Gender values whose JSON name and toString both give the lowercase jsonName, so MALE is sent as
 * male.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

enum class Gender(private val jsonName: String) {
    @SerializedName("male")MALE("male"),
    @SerializedName("female")FEMALE("female");

    override fun toString(): String {
        return jsonName
    }
}
