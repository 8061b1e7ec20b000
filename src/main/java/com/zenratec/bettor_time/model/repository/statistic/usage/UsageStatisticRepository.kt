package com.zenratec.bettor_time.model.repository.statistic.usage

import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxrelay2.PublishRelay
import com.zenratec.bettor_time.entities.LaunchedApp
import com.zenratec.bettor_time.entities.api.ApiLaunchedApp
import com.zenratec.bettor_time.entities.api.ApiLaunchedAppsBody
import com.zenratec.bettor_time.extensions.getTimeZone
import com.zenratec.bettor_time.extensions.shouldWriteToDBAndIgnore
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.data.server.ServerApi
import com.zenratec.bettor_time.model.data.storage.Prefs
import com.zenratec.bettor_time.model.data.storage.room.DatabaseDelegate
import com.zenratec.bettor_time.model.system.SchedulerProvider

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.threeten.bp.Instant

/**
 * Uploads app launches and screen unlocks. What cannot be sent (offline, or an error that
 * shouldWriteToDBAndIgnore says to keep) is stored in Room and sent again later.
 */
class UsageStatisticRepository(
        private val networkStateProvider: NetworkStateProvider,
        private val databaseStorage: DatabaseDelegate,
        private val schedulerProvider: SchedulerProvider,
        private val api: ServerApi,
        firebaseAnalytics: FirebaseAnalytics,
        private val prefs: Prefs
) {

    /**
     * Fires after launches reached the server, so screens showing usage can reload.
     */
    private val statisticUpdateRelay = PublishRelay.create<Boolean>()

    /**
     * On failure stores what store writes when the error says so, and completes unless the error
     * must reach the caller (an authorization failure).
     */
    private fun Completable.storeOnError(store: Completable): Completable =
            onErrorResumeNext { error ->
                val (writeToDB, ignore) = error.shouldWriteToDBAndIgnore()
                (if (writeToDB) store else Completable.complete())
                        .andThen(if (ignore) Completable.complete() else Completable.error(error))
            }

    /**
     * apps must not be empty, because maxOf throws on an empty list; both callers check that
     * first. The second field is the latest close time: 100, 250, 180 gives 250.
     */
    private fun toApiBody(apps: List<LaunchedApp>): ApiLaunchedAppsBody =
            ApiLaunchedAppsBody(
                    apps.map { ApiLaunchedApp(it, getTimeZone()) },
                    apps.maxOf { it.closeTime }
            )

    fun sendLaunchedApp(launchedApp: LaunchedApp): Completable =
            Completable.defer {
                // Inside defer, connectivity is checked on each subscription, not when the
                // Completable is built.
                if (networkStateProvider.isConnected()) {
                    // The relay fires only after the server accepted the launch. On failure
                    // storeOnError decides whether it is stored.
                    api.sendLaunchedApp(ApiLaunchedApp(launchedApp, getTimeZone()))
                            .doOnComplete { statisticUpdateRelay.accept(true) }
                            .storeOnError(databaseStorage.updateLaunchedApps(launchedApp))
                } else {
                    // Offline the launch is only stored, and no update event fires.
                    databaseStorage.updateLaunchedApps(launchedApp)
                }
            }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    fun sendLaunchedApps(apps: List<LaunchedApp>): Completable =
            Completable.defer {
                when {
                    // An empty list sends nothing, which also keeps it away from toApiBody.
                    apps.isEmpty() -> Completable.complete()
                    networkStateProvider.isConnected() ->
                        api.sendLaunchedApps(toApiBody(apps))
                                .doOnComplete { statisticUpdateRelay.accept(true) }
                                .storeOnError(databaseStorage.updateLaunchedApps(apps))
                    else -> databaseStorage.updateLaunchedApps(apps)
                }
            }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    /**
     * Sends the stored launches and clears them once the server has them. Offline, or when the
     * send fails in a way to ignore, they stay stored.
     */
    fun sendUnsentLaunchedApps(): Completable =
            databaseStorage.getLaunchedApps()
                    .flatMapCompletable { stored ->
                        if (stored.isEmpty() || !networkStateProvider.isConnected()) {
                            // With nothing stored, or offline, this completes with no request and
                            // no update event.
                            Completable.complete()
                        } else {
                            // Cleared only after the send completes, so a failed send leaves them
                            // stored. Nothing is written on error because they are stored already.
                            api.sendLaunchedApps(toApiBody(stored.map { it.app }))
                                    .andThen(databaseStorage.clearLaunchedApps())
                                    .doOnComplete { statisticUpdateRelay.accept(true) }
                                    .storeOnError(Completable.complete())
                        }
                    }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    /**
     * Counts one unlock. Online it is sent together with the stored ones (true); offline it is
     * stored (false).
     */
    fun sendScreenUnlock(): Single<Boolean> =
            Single.defer {
                if (networkStateProvider.isConnected()) {
                    sendUnlocks(1)
                } else {
                    // Stored for a later send; false tells the caller nothing was sent.
                    databaseStorage.updateUnlocks(1).toSingleDefault(false)
                }
            }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    /**
     * Sends the stored unlocks plus newUnlocks in one delta; false when there was nothing to send
     * or the failure is to be ignored. On a failure newUnlocks are stored; the stored ones stay.
     */
    private fun sendUnlocks(newUnlocks: Int): Single<Boolean> =
            databaseStorage.getUnlocks()
                    .flatMap { stored ->
                        val delta = newUnlocks + stored.sumOf { it.value }
                        // With nothing new and nothing stored there is no request, and the result
                        // is false.
                        if (delta == 0) {
                            Single.just(false)
                        } else {
                            // Stored 2 and 3 plus 1 new give a delta of 6 in one request. The
                            // stored ones are cleared only after it succeeds.
                            api.sendScreenUnlocks(getTimeZone(), delta)
                                    .andThen(databaseStorage.clearUnlocks())
                                    .toSingleDefault(true)
                        }
                    }
                    .onErrorResumeNext { error: Throwable ->
                        val store = if (newUnlocks > 0) databaseStorage.updateUnlocks(newUnlocks) else Completable.complete()
                        // storeOnError decides whether newUnlocks are stored and whether the error
                        // reaches the caller; an ignored error gives false.
                        Completable.error(error).storeOnError(store).toSingleDefault(false)
                    }

    /**
     * Each time the network comes back the stored launches are sent; emits true once done.
     */
    fun observeUnsentLaunchedApps(): Observable<Boolean> =
            networkStateProvider.observeNetworkStateChanges()
                    .filter { it }
                    .flatMapSingle { sendUnsentLaunchedApps().toSingleDefault(true) }

    /**
     * Each time the network comes back the stored unlocks are sent; emits whether any were sent.
     */
    fun observeUnsentScreenUnlockStatistic(): Observable<Boolean> =
            networkStateProvider.observeNetworkStateChanges()
                    .filter { it }
                    .flatMapSingle {
                        // sendUnlocks sets no schedulers, so each caller adds them. With 0 new
                        // unlocks, a failure stores nothing.
                        sendUnlocks(0)
                                .subscribeOn(schedulerProvider.io())
                                .observeOn(schedulerProvider.ui())
                    }

    /**
     * A PublishRelay never errors or completes and does not replay, so only events after
     * subscribing arrive.
     */
    fun observeStatisticUpdate(): Observable<Boolean> =
            statisticUpdateRelay.observeOn(schedulerProvider.ui())

    /**
     * (start, end) of the window of launches not sent yet: from the stored update time, or when
     * none is stored from the server's, up to now.
     */
    fun getStatisticUpdateTime(): Single<Pair<Long, Long>> =
            Single.fromCallable { prefs.getStatisticUpdateTime() }
                    .flatMap { lastUpdate ->
                        if (lastUpdate != -1L) {
                            // -1 means no time is stored. A stored time wins over the server's.
                            Single.just(lastUpdate)
                        } else {
                            // When the server has none either, the start is now and the window is
                            // about empty.
                            api.getStatisticUpdateTime()
                                    .map { it.lastUpdateTime ?: Instant.now().toEpochMilli() }
                        }
                    }
                    .map { it to Instant.now().toEpochMilli() }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    /**
     * getStatisticUpdateTime uses this as the start of the next window.
     */
    fun setStatisticUpdateTime(time: Long): Completable =
            Completable.fromAction { prefs.setStatisticUpdateTime(time) }
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

}
