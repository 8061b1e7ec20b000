/*
 * Gson model for one statistics response, nesting the other Main* models and lists of usage
 * entries. Each property is bound to its JSON key by SerializedName, so Kotlin names can change
 * freely but the key strings must match the payload.
 */
package com.zenratec.bettor_time.entities

import com.google.gson.annotations.SerializedName

/**
 * usageStatistic is the only var, so it alone can be reassigned after parsing; the favorite and
 * average fields come in pairs that share a model type.
 */
data class MainStatistic(
    @SerializedName("days_till_trial_end")
    val daysTrialLeft: Int,
    @SerializedName("tip_of_the_day")
    val tipOfDay: String,
    @SerializedName("unlocks")
    val unlocksStatistic: MainUnlockStatistic,
    @SerializedName("user_score")
    val scoreStatistic: MainScoreStatistic,
    @SerializedName("favorite_app")
    val favoriteAppStatistic: MainFavoriteAppStatistic,
    @SerializedName("favorite_gambling")
    val favoriteBlockedAppStatistic: MainFavoriteAppStatistic,
    @SerializedName("usage")
    var usageStatistic: List<Usage>,
    @SerializedName("avg_social")
    val averageSocialStatistic: MainAverageSocialStatistic,
    @SerializedName("avg_gambling")
    val averageGambling: MainAverageSocialStatistic,
    @SerializedName("social_media")
    val socialMediaStatistic: MainSocialMediaStatistic,
    @SerializedName("gambling_usage")
    val gamblingUsageStatistic: List<MainGamblingUsageStatistic>,
    @SerializedName("expected_usage")
    val expectedUsage: Int
)
