/*
 * Converts the app's entity objects to and from JSON text so Room can store each one in a single
 * column, using one Gson instance taken from the dependency-injection scope. Room calls the
 * ToString methods when writing a row and the FromString methods when reading one. Each stored
 * type needs both directions so that whatever is written can be read back. The three blocking
 * types accept and return null, while the statistic, app and period types are declared non-null
 * both ways.
 */
package com.zenratec.bettor_time.model.data.storage

import androidx.room.TypeConverter

import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.DailyLaunchesStatistic
import com.zenratec.bettor_time.entities.DailyUnlocksStatistic
import com.zenratec.bettor_time.entities.DailyUsageStatistic
import com.zenratec.bettor_time.entities.HourlyLaunchesStatistic
import com.zenratec.bettor_time.entities.HourlyUnlocksStatistic
import com.zenratec.bettor_time.entities.HourlyUsageStatistic
import com.zenratec.bettor_time.entities.LaunchedApp
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.MainStatistic
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.entities.TimerBlocking
import com.zenratec.bettor_time.entities.db.DBModifiedApp
import com.zenratec.bettor_time.entities.db.DBUpdateApp

import com.google.gson.Gson

import toothpick.Toothpick

/**
 * Room builds this class with its no-argument constructor, so Gson is looked up here rather than
 * passed in.
 */
class Converters {

    /**
     * Resolved once, when each Converters instance is constructed, so the "app scope" must already
     * be able to supply a Gson by then. Reading and writing share these Gson settings; changing
     * them can leave existing JSON unreadable.
     */
    private val gson = Toothpick.openScope("app scope").getInstance(Gson::class.java)

    @TypeConverter
    fun limitBlockingFromString(string: String): LimitBlocking? {
        return gson.fromJson(string, LimitBlocking::class.java)
    }

    @TypeConverter
    fun limitBlockingToString(blocking: LimitBlocking?): String {
        return gson.toJson(blocking)
    }

    @TypeConverter
    fun schedulerBlockingFromString(string: String): SchedulerBlocking? {
        return gson.fromJson(string, SchedulerBlocking::class.java)
    }

    @TypeConverter
    fun schedulerBlockingToString(blocking: SchedulerBlocking?): String {
        return gson.toJson(blocking)
    }

    @TypeConverter
    fun timerBlockingFromString(string: String): TimerBlocking? {
        return gson.fromJson(string, TimerBlocking::class.java)
    }

    @TypeConverter
    fun timerBlockingToString(blocking: TimerBlocking?): String {
        return gson.toJson(blocking)
    }

    /**
     * Each serializer from here down pairs with a getXFromString reader further below. Gson uses
     * field names as JSON keys, so renaming a field in these classes means older rows no longer
     * fill it when read.
     */
    @TypeConverter
    fun mainStatsToString(stats: MainStatistic): String {
        return gson.toJson(stats)
    }

    @TypeConverter
    fun hourlyUsageStatsToString(stats: HourlyUsageStatistic): String {
        return gson.toJson(stats)
    }

    @TypeConverter
    fun dailyUsageStatsToString(stats: DailyUsageStatistic): String {
        return gson.toJson(stats)
    }

    @TypeConverter
    fun hourlyUnlocksStatsToString(stats: HourlyUnlocksStatistic): String {
        return gson.toJson(stats)
    }

    @TypeConverter
    fun dailyUnlocksStatsToString(stats: DailyUnlocksStatistic): String {
        return gson.toJson(stats)
    }

    @TypeConverter
    fun hourlyLaunchesStatsToString(stats: HourlyLaunchesStatistic): String {
        return gson.toJson(stats)
    }

    @TypeConverter
    fun dailyLaunchesStatsToString(stats: DailyLaunchesStatistic): String {
        return gson.toJson(stats)
    }

    @TypeConverter
    fun launchedAppToString(app: LaunchedApp): String {
        return gson.toJson(app)
    }

    /**
     * DBModifiedApp and DBUpdateApp are also database entities, yet here a whole one is stored as
     * JSON inside another column.
     */
    @TypeConverter
    fun updateModifiedToString(modifiedApp: DBModifiedApp): String {
        return gson.toJson(modifiedApp)
    }

    @TypeConverter
    fun updateAppToString(updateApp: DBUpdateApp): String {
        return gson.toJson(updateApp)
    }

    /**
     * ChartPeriod is stored as Gson JSON text, not as a plain name or number.
     */
    @TypeConverter
    fun periodToString(period: ChartPeriod): String {
        return gson.toJson(period)
    }

    @TypeConverter
    fun appToString(app: App): String {
        return gson.toJson(app)
    }

    @TypeConverter
    fun getMainStatsFromString(string: String): MainStatistic {
        return gson.fromJson(string, MainStatistic::class.java)
    }

    @TypeConverter
    fun getHourlyUsageStatsFromString(string: String): HourlyUsageStatistic {
        return gson.fromJson(string, HourlyUsageStatistic::class.java)
    }

    @TypeConverter
    fun getDailyUsageStatsFromString(string: String): DailyUsageStatistic {
        return gson.fromJson(string, DailyUsageStatistic::class.java)
    }

    @TypeConverter
    fun getHourlyLaunchesStatsFromString(string: String): HourlyLaunchesStatistic {
        return gson.fromJson(string, HourlyLaunchesStatistic::class.java)
    }

    @TypeConverter
    fun getDailyLaunchesStatsFromString(string: String): DailyLaunchesStatistic {
        return gson.fromJson(string, DailyLaunchesStatistic::class.java)
    }

    @TypeConverter
    fun getHourlyUnlocksStatsFromString(string: String): HourlyUnlocksStatistic {
        return gson.fromJson(string, HourlyUnlocksStatistic::class.java)
    }

    @TypeConverter
    fun getDailyUnlocksStatsFromString(string: String): DailyUnlocksStatistic {
        return gson.fromJson(string, DailyUnlocksStatistic::class.java)
    }

    /**
     * Reader for launchedAppToString, using the same field-name mapping.
     */
    @TypeConverter
    fun getLaunchedAppFromString(string: String): LaunchedApp {
        return gson.fromJson(string, LaunchedApp::class.java)
    }

    @TypeConverter
    fun getModifiedAppFromString(string: String): DBModifiedApp {
        return gson.fromJson(string, DBModifiedApp::class.java)
    }

    @TypeConverter
    fun getUpdatedAppFromString(string: String): DBUpdateApp {
        return gson.fromJson(string, DBUpdateApp::class.java)
    }

    @TypeConverter
    fun getPeriodFromString(string: String): ChartPeriod {
        return gson.fromJson(string, ChartPeriod::class.java)
    }

    @TypeConverter
    fun getAppFromString(string: String): App {
        // Reader for appToString; the last converter pair.
        return gson.fromJson(string, App::class.java)
    }
}
