/*
 * Loads hourly and daily launch, unlock and usage statistics, taking them from the server when a
 * network connection is reported and from the local database otherwise. Each method builds one
 * Single in one of two ways. When online, it calls the server with the device id and the time
 * zone, then writes the response into the database so it can be read back offline. When offline,
 * it reads the stored copy and shows a notification on subscribe. Both ways do their work on the
 * io scheduler and deliver results on the ui scheduler.
 */
package com.zenratec.bettor_time.model.repository.statistic.all

import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.DailyLaunchesStatistic
import com.zenratec.bettor_time.entities.DailyUnlocksStatistic
import com.zenratec.bettor_time.entities.DailyUsageStatistic
import com.zenratec.bettor_time.entities.DeviceDetails
import com.zenratec.bettor_time.entities.HourlyLaunchesStatistic
import com.zenratec.bettor_time.entities.HourlyUnlocksStatistic
import com.zenratec.bettor_time.entities.HourlyUsageStatistic
import com.zenratec.bettor_time.extensions.getTimeZone
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.data.server.ServerApi
import com.zenratec.bettor_time.model.data.storage.room.DatabaseDelegate
import com.zenratec.bettor_time.model.system.SchedulerProvider

import io.reactivex.Single

class AllStatisticRepository(
        private val schedulerProvider: SchedulerProvider,
        private val api: ServerApi,
        private val deviceDetails: DeviceDetails,
        private val databaseDelegate: DatabaseDelegate,
        private val networkStateProvider: NetworkStateProvider
) {

    /**
     * isConnected() is checked when this method is called, not when the Single is subscribed. A
     * Single built while online and subscribed later still goes to the server, even if the
     * connection has dropped by then.
     */
    fun getHourlyLaunchesStatistic(period: ChartPeriod, statisticType: Boolean): Single<HourlyLaunchesStatistic> =
            if (networkStateProvider.isConnected()) {
                // deviceDetails.id and getTimeZone() are read here, when the method is called, and
                // go into the request together with period and statisticType.
                api.getHourlyLaunchesStatistic(period, deviceDetails.id, getTimeZone(), statisticType)
                        .doOnSuccess {
                            // doOnSuccess sits upstream of observeOn, so the database write runs
                            // on the io thread and finishes before the value reaches the ui
                            // thread. If the write throws, RxJava turns that into onError, and the
                            // caller gets an error instead of the fetched data.
                            databaseDelegate.updateHourlyLaunchesStatistic(it, period, statisticType)
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            } else {
                // The stored copy is looked up by the same period and statisticType that the
                // online branch used to store it.
                databaseDelegate.getHourlyLaunchesStatistic(period, statisticType)
                        .doOnSubscribe {
                            // doOnSubscribe sits upstream of subscribeOn, so it runs on the io
                            // scheduler's thread. It fires on every subscription, so each retry or
                            // resubscribe shows the notification again.
                            networkStateProvider.showNotification()
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            }

    /**
     * Unlock statistics take no statisticType, so both the server request and the cached copy
     * depend only on period.
     */
    fun getHourlyUnlocksStatistic(period: ChartPeriod): Single<HourlyUnlocksStatistic> =
            if (networkStateProvider.isConnected()) {
                api.getHourlyUnlocksStatistic(period, deviceDetails.id, getTimeZone())
                        .doOnSuccess {
                            databaseDelegate.updateHourlyUnlocksStatistic(it, period)
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            } else {
                databaseDelegate.getHourlyUnlocksStatistic(period)
                        .doOnSubscribe {
                            networkStateProvider.showNotification()
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            }

    /**
     * Usage statistics follow the same online-or-cache flow as launches, keyed by period and
     * statisticType.
     */
    fun getHourlyUsageStatistic(period: ChartPeriod, statisticType: Boolean): Single<HourlyUsageStatistic> =
            if (networkStateProvider.isConnected()) {
                api.getHourlyUsageStatistic(period, deviceDetails.id, getTimeZone(), statisticType)
                        .doOnSuccess {
                            databaseDelegate.updateHourlyUsageStatistic(it, period, statisticType)
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            } else {
                databaseDelegate.getHourlyUsageStatistic(period, statisticType)
                        .doOnSubscribe {
                            networkStateProvider.showNotification()
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            }

    /**
     * Daily launches use the same branching as the hourly variant. Only the server endpoint and
     * the database entry differ.
     */
    fun getDailyLaunchesStatistic(period: ChartPeriod, statisticType: Boolean): Single<DailyLaunchesStatistic> =
            if (networkStateProvider.isConnected()) {
                api.getDailyLaunchesStatistic(period, deviceDetails.id, getTimeZone(), statisticType)
                        .doOnSuccess {
                            databaseDelegate.updateDailyLaunchesStatistic(it, period, statisticType)
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            } else {
                databaseDelegate.getDailyLaunchesStatistic(period, statisticType)
                        .doOnSubscribe {
                            networkStateProvider.showNotification()
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            }

    /**
     * Daily unlocks, like hourly unlocks, are cached by period alone.
     */
    fun getDailyUnlocksStatistic(period: ChartPeriod): Single<DailyUnlocksStatistic> =
            if (networkStateProvider.isConnected()) {
                api.getDailyUnlocksStatistic(period, deviceDetails.id, getTimeZone())
                        .doOnSuccess {
                            databaseDelegate.updateDailyUnlocksStatistic(it, period)
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            } else {
                // Offline reads depend on an earlier successful online call having stored data for
                // this period.
                databaseDelegate.getDailyUnlocksStatistic(period)
                        .doOnSubscribe {
                            networkStateProvider.showNotification()
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            }

    /**
     * Daily usage uses the same key pair as the online write below. Changing either parameter on
     * one side only would stop offline reads from finding the data written online.
     */
    fun getDailyUsageStatistic(period: ChartPeriod, statisticType: Boolean): Single<DailyUsageStatistic> =
            if (networkStateProvider.isConnected()) {
                api.getDailyUsageStatistic(period, deviceDetails.id, getTimeZone(), statisticType)
                        .doOnSuccess {
                            databaseDelegate.updateDailyUsageStatistic(it, period, statisticType)
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            } else {
                databaseDelegate.getDailyUsageStatistic(period, statisticType)
                        .doOnSubscribe {
                            networkStateProvider.showNotification()
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            }
}
