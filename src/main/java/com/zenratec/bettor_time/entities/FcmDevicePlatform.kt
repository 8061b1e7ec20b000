/*
 * Platform values whose JSON form and toString both give the lowercase jsonName, so ANDROID
 * becomes android.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

enum class FcmDevicePlatform(private val jsonName: String) {
	@SerializedName("ios")IOS("ios"),
	@SerializedName("android")ANDROID("android");

	override fun toString(): String {
		return jsonName
	}
}
