/*
 * Acts as a thin layer over the statistics, usage, app-detection, user and application
 * repositories, and most calls pass straight through. getStatistic picks one of six chart queries
 * from the mode and the period. The launched-app upload runs in a fixed order. It syncs the
 * account, resends earlier unsent launches, then gathers new launches using the stored update
 * time, the app list and the account's blocking type, and finally moves the stored update time
 * forward.
 */
package com.zenratec.bettor_time.model.interactor.statistic

import com.zenratec.bettor_time.entities.Account
import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.ChartMode
import com.zenratec.bettor_time.entities.ChartMode.APP_OPENS
import com.zenratec.bettor_time.entities.ChartMode.APP_USAGE
import com.zenratec.bettor_time.entities.ChartMode.DEVICE_UNLOCKS
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.ChartPeriod.Companion.dayPeriods
import com.zenratec.bettor_time.entities.ChartPeriod.Companion.hourPeriods
import com.zenratec.bettor_time.entities.GamblingCalendarStatistics
import com.zenratec.bettor_time.entities.LaunchedApp
import com.zenratec.bettor_time.entities.MainGamblingUsageStatistic
import com.zenratec.bettor_time.entities.MainStatistic
import com.zenratec.bettor_time.entities.Share
import com.zenratec.bettor_time.entities.Statistic
import com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository
import com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository
import com.zenratec.bettor_time.model.repository.statistic.all.AllStatisticRepository
import com.zenratec.bettor_time.model.repository.statistic.main.MainStatisticRepository
import com.zenratec.bettor_time.model.repository.statistic.usage.UsageStatisticRepository
import com.zenratec.bettor_time.model.repository.user.UserRepository
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3

class StatisticInteractor(
        private val mainStatisticRepository: MainStatisticRepository,
        private val allStatisticRepository: AllStatisticRepository,
        private val usageStatisticRepository: UsageStatisticRepository,
        private val detectAppRepository: DetectAppRepository,
        private val userRepository: UserRepository,
        private val applicationsRepository: ApplicationsRepository
) {

    /**
     * Matches the mode against dayPeriods and hourPeriods to choose a repository query. Each typed
     * result is upcast to Statistic so that all branches share one return type, and statisticType
     * reaches only the usage and opens queries.
     */
    fun getStatistic(
            chartMode: ChartMode,
            chartPeriod: ChartPeriod,
            statisticType: Boolean
    ): Single<Statistic> {
        // Branches are tested in order. A period found in neither set, or any other mode, falls to
        // else, which throws as soon as this method is called instead of returning a failing
        // Single, so callers must catch it outside the Rx chain.
        return when {
            chartMode == APP_USAGE && dayPeriods.contains(chartPeriod) ->
                allStatisticRepository.getDailyUsageStatistic(chartPeriod, statisticType)
                        .map { it as Statistic }
            chartMode == APP_USAGE && hourPeriods.contains(chartPeriod) ->
                allStatisticRepository.getHourlyUsageStatistic(chartPeriod, statisticType)
                        .map { it as Statistic }
            chartMode == APP_OPENS && dayPeriods.contains(chartPeriod) ->
                allStatisticRepository.getDailyLaunchesStatistic(chartPeriod, statisticType)
                        .map { it as Statistic }
            chartMode == APP_OPENS && hourPeriods.contains(chartPeriod) ->
                allStatisticRepository.getHourlyLaunchesStatistic(chartPeriod, statisticType)
                        .map { it as Statistic }
            // Unlock queries take no statisticType, so that flag has no effect in unlock mode.
            chartMode == DEVICE_UNLOCKS && dayPeriods.contains(chartPeriod) ->
                allStatisticRepository.getDailyUnlocksStatistic(chartPeriod)
                        .map { it as Statistic }
            chartMode == DEVICE_UNLOCKS && hourPeriods.contains(chartPeriod) ->
                allStatisticRepository.getHourlyUnlocksStatistic(chartPeriod)
                        .map { it as Statistic }
            else ->
                throw IllegalArgumentException("Please input correct values of ChartMode and ChartPeriod")
        }
    }

    fun getMainStatistic(date: Int): Single<MainStatistic> =
            mainStatisticRepository.getMainStatistic(date)

    fun sendUnsentLaunchedApps(): Completable = usageStatisticRepository.sendUnsentLaunchedApps()

    fun sendLaunchedApp(launchedApp: LaunchedApp): Completable =
            usageStatisticRepository.sendLaunchedApp(launchedApp)

    fun sendScreenUnlock(): Single<Boolean> = usageStatisticRepository.sendScreenUnlock()

    /**
     * Runs strictly in sequence: account sync, then resending earlier unsent launches, then
     * collecting and sending new ones. An error at any step skips all later steps.
     */
    fun sendAllLaunchedApps(): Completable {
        return userRepository.syncAccount()
                .flatMapCompletable {
                    usageStatisticRepository
                            .sendUnsentLaunchedApps()
                            .andThen(sendLaunchedApps())
                }
    }

    /**
     * These observe methods hand back the repository streams unchanged.
     */
    fun observeUnsentLaunchedApps(): Observable<Boolean> = usageStatisticRepository.observeUnsentLaunchedApps()

    fun observeUnsentUnlockStatistic(): Observable<Boolean> =
            usageStatisticRepository.observeUnsentScreenUnlockStatistic()

    fun observeStatisticUpdate(): Observable<Boolean> =
            usageStatisticRepository.observeStatisticUpdate()

    fun getGamblingStatistics(dateAfter: String, dateBefore: String): Single<GamblingCalendarStatistics> =
            mainStatisticRepository.getGamblingStatistics(dateAfter, dateBefore)

    fun updateGamblingStatistics(modifiedStatistics: List<MainGamblingUsageStatistic>): Completable {
        return mainStatisticRepository.updateGamblingStatistics(modifiedStatistics)
    }

    fun getShare(): Single<Share> =
            mainStatisticRepository.getShare()

    /**
     * Zips the update time, the installed apps and the account, so all three are fetched before
     * detection starts. The Function3 copies the time pair and keeps only the account's blocking
     * type, which may be null.
     */
    private fun sendLaunchedApps(): Completable {
        return Single.zip(
                usageStatisticRepository.getStatisticUpdateTime(),
                applicationsRepository.getAllApps(),
                userRepository.getAccount(),
                Function3<Pair<Long, Long>, List<App>, Account, Triple<Pair<Long, Long>, List<App>, BlockingType?>> { updateTime,
                                                                                                                       apps,
                                                                                                                       account ->
                    Triple(Pair(updateTime.first, updateTime.second), apps, account.blockingType)
                }
        ).flatMapCompletable {
            // Inside with, first is the time pair, second is the app list and third is the
            // blocking type. Both time values go to the launch lookup.
            with(it) {
                detectAppRepository
                        .getLaunchedApps(first.first, first.second, second, third)
                        .flatMapCompletable {
                            // setStatisticUpdateTime is chained after the send and runs only once
                            // the send completes, so a failed send leaves the stored time
                            // unchanged.
                            usageStatisticRepository.sendLaunchedApps(it)
                        }
                        .andThen(usageStatisticRepository.setStatisticUpdateTime(first.second))
            }
        }
    }
}
