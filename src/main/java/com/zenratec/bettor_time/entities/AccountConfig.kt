package com.zenratec.bettor_time.entities

/**
 * Bundles boolean settings flags with three Long values into one immutable value; unlike the
 * classes beside it, it has no Gson annotations or Parcelable support.
 */
data class AccountConfig(
        val isAnonymousUserConverted: Boolean,
        val isTipsEnabled: Boolean,
        val isAutoStartShown: Boolean,
        val isCustomPermissionShown: Boolean,
        val isBlockWorking: Boolean,
        val shouldShowTips: Boolean,
        val shouldShowEstimate: Boolean,
        val showEstimateLater: Long,
        val isFingerprintEnabled: Boolean,
        val shouldShowFingerprintSetting: Boolean,
        val endTimerBlocking: Long,
        val limitTimeUsed: Long,
        val shouldUpdateApps: Boolean
)
