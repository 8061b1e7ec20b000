/*
 * Keeps small settings and session values in one private SharedPreferences file: the auth token,
 * the account and its configuration as Gson JSON, the locale, a push token, timestamps and two
 * delay values. Each property reads straight from the file on get and writes with apply on set.
 * Nothing is cached in this class, so a new value is visible to the next read at once while the
 * disk write finishes in the background. A companion function reads the locale with only a
 * Context, and clear wipes everything stored.
 */
package com.zenratec.bettor_time.model.data.storage

import android.content.Context
import android.content.SharedPreferences

import com.zenratec.bettor_time.entities.Account
import com.zenratec.bettor_time.entities.AccountConfig

import com.google.gson.Gson

class Prefs(
    private val context: Context,
    private val gson: Gson
) {

    companion object {

        /**
         * Name of the preferences file. Every key below lives in it, not just the token, so
         * clear() removes them all.
         */
        private const val AUTH_DATA = "auth data"
        /**
         * These key strings are what is saved on disk; changing any of them orphans values already
         * stored under the old text.
         */
        private const val KEY_TOKEN = "key token"
        private const val KEY_ACCOUNT_CONFIG = "key account config"
        private const val KEY_ACCOUNT = "key account"
        private const val STATISTIC_UPDATE_TIME = "key statistic update"
        private const val KEY_LOCALE = "key locale"
        private const val QUESTIONNAIRES_INDEX = "questionnaires index"
        private const val GAMBLING_STATISTICS_MANUAL_SHOWED = "GamblingStatisticsManualShowed"
        private const val KEY_FCM_TOKEN = "key fcm token"
        private const val CHANGE_BLOCKING_MODE_DELAY = "change bocking mode delay"
        private const val CHANGE_BLACK_LIST_DELAY = "change blacklist delay"
        private const val LAST_BLOCKED_TIME = "last blocked time"

        private const val DEFAULT_LOCALE = "en"
        /**
         * Default for both delay properties until a value has been saved.
         */
        private const val DEFAULT_DELAY = 3600_000L

        /**
         * Needs no Prefs instance, only a Context. It reads the same file and key as localeCode,
         * so both always agree.
         */
        fun getLocalCode(context: Context): String {
            val preferences = getSharedPrefs(context)
            return preferences.getString(KEY_LOCALE, DEFAULT_LOCALE) ?: DEFAULT_LOCALE
        }

        private fun getSharedPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences(AUTH_DATA, Context.MODE_PRIVATE)
        }
    }

    /**
     * Fetched on each access, but Android returns the same cached SharedPreferences object for a
     * given name, so the file is not reread each time.
     */
    private val sharedPreferences: SharedPreferences get() = getSharedPrefs(context)

    /**
     * -1 means no update time has been saved yet, or it was cleared.
     */
    fun getStatisticUpdateTime(): Long =
        sharedPreferences.getLong(STATISTIC_UPDATE_TIME, -1L)

    fun setStatisticUpdateTime(time: Long) {
        sharedPreferences.edit().putLong(STATISTIC_UPDATE_TIME, time).apply()
    }

    var isGamblingStatisticsManualShowed: Boolean
        get() = sharedPreferences.getBoolean(GAMBLING_STATISTICS_MANUAL_SHOWED, false)
        set(value) = sharedPreferences.edit().putBoolean(GAMBLING_STATISTICS_MANUAL_SHOWED, value).apply()

    /**
     * Setting null removes the key, so the getter then returns null again.
     */
    var token: String?
        get() = sharedPreferences.getString(KEY_TOKEN, null)
        set(token) {
            sharedPreferences.edit().putString(KEY_TOKEN, token).apply()
        }

    /**
     * A missing key gives getString null, and Gson returns null for null input. A null account is
     * stored as the text "null", which also reads back as null.
     */
    var account: Account?
        get() = gson.fromJson(sharedPreferences.getString(KEY_ACCOUNT, null), Account::class.java)
        set(account) {
            sharedPreferences.edit().putString(KEY_ACCOUNT, gson.toJson(account)).apply()
        }

    /**
     * Same JSON round trip as account, including null handling.
     */
    var accountConfig: AccountConfig?
        get() = gson.fromJson(
            sharedPreferences.getString(KEY_ACCOUNT_CONFIG, null),
            AccountConfig::class.java
        )
        set(accountConfig) {
            sharedPreferences.edit().putString(KEY_ACCOUNT_CONFIG, gson.toJson(accountConfig)).apply()
        }

    /**
     * The elvis only satisfies Kotlin's nullability, since getString already returns
     * DEFAULT_LOCALE when the key is absent.
     */
    var localeCode: String
        get() = sharedPreferences.getString(KEY_LOCALE, DEFAULT_LOCALE) ?: DEFAULT_LOCALE
        set(value) {
            sharedPreferences.edit().putString(KEY_LOCALE, value).apply()
        }

    var questionnairesIndex: String?
        get() = sharedPreferences.getString(QUESTIONNAIRES_INDEX, null)
        set(questionnairesIndex) {
            sharedPreferences.edit().putString(QUESTIONNAIRES_INDEX, questionnairesIndex).apply()
        }

    var fcmToken: String?
        get() = sharedPreferences.getString(KEY_FCM_TOKEN, null)
        set(token) {
            sharedPreferences.edit()
                .putString(KEY_FCM_TOKEN, token)
                .apply()
        }

    /**
     * 0 stands for "never blocked" until a time is set.
     */
    var lastBlockedTime: Long
        get() = sharedPreferences.getLong(LAST_BLOCKED_TIME, 0L)
        set(lastBlockedTime) {
            sharedPreferences.edit()
                .putLong(LAST_BLOCKED_TIME, lastBlockedTime)
                .apply()
        }

    /**
     * Returns DEFAULT_DELAY until a value is set, and again after clear().
     */
    var changeBlockingModeDelay: Long
        get() = sharedPreferences.getLong(CHANGE_BLOCKING_MODE_DELAY, DEFAULT_DELAY)
        set(delay) = sharedPreferences.edit()
            .putLong(CHANGE_BLOCKING_MODE_DELAY, delay)
            .apply()

    var changeBlackListDelay: Long
        get() = sharedPreferences.getLong(CHANGE_BLACK_LIST_DELAY, DEFAULT_DELAY)
        set(delay) =
            sharedPreferences.edit()
                .putLong(CHANGE_BLACK_LIST_DELAY, delay)
                .apply()

    /**
     * Removes every key in the file, including locale and delays, so afterwards each getter
     * returns its default.
     */
    fun clear() = sharedPreferences.edit().clear().apply()
}
