/*
 * Gson maps the same_apps flag and two nullable MostConsuming entries, most_consuming and
 * most_accessed, which share one type.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

data class MainFavoriteAppStatistic(@SerializedName("same_apps") val sameApps: Boolean,
                                    @SerializedName("most_consuming") val mostConsuming: MostConsuming?,
                                    @SerializedName("most_accessed") val mostAccessed: MostConsuming?)
