/*
 * Gson pairs the package key with an icon string.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class Icon(@SerializedName("package") val packageName: String,
				@SerializedName("icon") val icon: String)
