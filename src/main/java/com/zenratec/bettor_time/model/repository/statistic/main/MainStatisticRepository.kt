package com.zenratec.bettor_time.model.repository.statistic.main

import com.zenratec.bettor_time.entities.GamblingCalendarStatistics
import com.zenratec.bettor_time.entities.MainGamblingUsageStatistic
import com.zenratec.bettor_time.entities.MainStatistic
import com.zenratec.bettor_time.entities.Share
import com.zenratec.bettor_time.entities.api.GamblingStatisticsBody
import com.zenratec.bettor_time.extensions.getTimeZone
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.data.server.ServerApi
import com.zenratec.bettor_time.model.data.storage.room.DatabaseDelegate
import com.zenratec.bettor_time.model.system.SchedulerProvider

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The dashboard statistic (cached in Room for offline use), the gambling calendar and the share
 * picture. Every call works on the io scheduler and delivers on the ui scheduler.
 */
class MainStatisticRepository(
        private val schedulerProvider: SchedulerProvider,
        private val api: ServerApi,
        private val databaseDelegate: DatabaseDelegate,
        private val networkStateProvider: NetworkStateProvider
) {

    /**
     * Online the server answer is cached before it is delivered; offline the last cached one is
     * read, whatever number of gambling days it was asked for.
     */
    fun getMainStatistic(date: Int): Single<MainStatistic> =
            if (networkStateProvider.isConnected()) {
                // The connectivity check above runs when this function is called, not on
                // subscribe, so a Single kept for later keeps the branch chosen then.
                api.getMainStatistic(date)
                        .doOnSuccess {
                            // The answer is cached before it is delivered, so the offline branch
                            // later reads the latest one.
                            databaseDelegate.updateMainStatistic(it)
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            } else {
                databaseDelegate.getMainStatistic()
                        .doOnSubscribe {
                            // Shown on every subscription, not when the Single is built.
                            networkStateProvider.showNotification()
                        }
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            }

    /**
     * The range bounds go to the server as given, together with the device time zone.
     */
    fun getGamblingStatistics(dateAfter: String, dateBefore: String): Single<GamblingCalendarStatistics> =
            api.getGamblingStatistics(getTimeZone(), dateAfter, dateBefore)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    /**
     * Only the days passed in are sent, with the device time zone.
     */
    fun updateGamblingStatistics(modified: List<MainGamblingUsageStatistic>): Completable =
            api.updateGamblingStatistics(GamblingStatisticsBody(getTimeZone(), modified))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    fun getShare(): Single<Share> =
            api.getSharePicture()
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

}
