/*
 * Keeps the device's app list in step between a local database, the server API and the installed
 * packages, and exposes it all as RxJava streams. Reads go through databaseDelegate on the io
 * scheduler. getAllApps keeps the merged cached, added and removed lists in allApps until a write
 * calls resetAllApps. Writes either go to the server first and then store the apps the server
 * returns, or, when offline, are saved as modified or updated entries that getModifiedApps and
 * uploadAppsUpdates can hand back later. Delayed unblocks set an alarm and store the unblock time,
 * so a repeat request for the same app does nothing.
 */
package com.zenratec.bettor_time.model.repository.apps

import android.content.Context
import android.content.pm.PackageManager
import androidx.paging.PagedList
import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.entities.AppModifiedStatus
import com.zenratec.bettor_time.entities.DeviceDetails
import com.zenratec.bettor_time.entities.Icon
import com.zenratec.bettor_time.entities.UpdateIcons
import com.zenratec.bettor_time.entities.api.ApiAppsBody
import com.zenratec.bettor_time.entities.api.ApiIconsBody
import com.zenratec.bettor_time.entities.api.ApiUpdateAppsBlockBody
import com.zenratec.bettor_time.model.data.AppsChangeProvider
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.data.receivers.alarm.AppUnblockAlarmReceiver
import com.zenratec.bettor_time.model.data.server.ServerApi
import com.zenratec.bettor_time.model.data.storage.room.DatabaseDelegate
import com.zenratec.bettor_time.model.system.ResourceManager
import com.zenratec.bettor_time.model.system.SchedulerProvider
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.threeten.bp.Instant
import java.io.IOException

class ApplicationsRepository(
    private val context: Context,
    private val api: ServerApi,
    private val resourceManager: ResourceManager,
    private val schedulerProvider: SchedulerProvider,
    private val networkStateProvider: NetworkStateProvider,
    private val appsChangeProvider: AppsChangeProvider,
    private val databaseDelegate: DatabaseDelegate,
    private val deviceDetails: DeviceDetails
) {

    /**
     * In-memory result of getAllApps. An empty list means "not loaded", so a genuinely empty
     * result is queried again on every call.
     */
    private var allApps: List<App> = arrayListOf()

    /**
     * Replays the latest query to each new subscriber and starts with "", so observers always get
     * an initial value.
     */
    private val searchAppsRelay: BehaviorRelay<String> = BehaviorRelay.createDefault("")

    // Builds icons only for apps that have none yet
    private fun getIcons(apps: List<App>): List<Icon> {
        val result = mutableListOf<Icon>()
        apps
            .filter { (it.icon.isNullOrEmpty()) }
            .forEach { result.add(Icon(it.packageName, resourceManager.getBase64Icon(it.packageName))) }
        return result
    }

    private fun resetAllApps(): Completable {
        // fromAction clears the cache when the chain reaches this step, after the write before it,
        // not when the chain is built.
        return Completable.fromAction { allApps = arrayListOf() }
    }

    private fun uploadIcons(list: List<Icon>): Single<UpdateIcons> {
        return api.uploadIcons(ApiIconsBody(list))
            .subscribeOn(schedulerProvider.io())
    }

    private fun getModifiedApps(status: AppModifiedStatus): Single<List<App>> {
        return databaseDelegate.getModifiedApps(status)
            .subscribeOn(schedulerProvider.io())
    }

    /**
     * retry(3) resubscribes the whole chain, database read included, only for IOException. That
     * gives at most four attempts; any other error passes through at once.
     */
    fun checkIcons(): Completable =
        getCachedApps()
            .observeOn(schedulerProvider.computation())
            .map { getIcons(it) }
            .flatMapCompletable { icons ->
                if (icons.isNotEmpty()) {
                    // The database is updated with the icons in the server's response, not with
                    // the locally built list.
                    uploadIcons(icons).flatMapCompletable {
                        databaseDelegate.updateAppsIcons(it.icons)
                    }
                } else {
                    Completable.complete()
                }
            }
            .retry(3) { error -> error is IOException }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * Get all apps: cached, added, removed
     * add cache cached apps
     */
    fun getAllApps(): Single<List<App>> {
        // On a cold cache, zip waits for all three queries and concatenates them as cached, then
        // added, then removed. For example, 10 cached, 2 added and 1 removed give 13 items. An app
        // present in more than one list appears more than once.
        return if (allApps.isEmpty()) {
            Single.zip(
                getCachedApps(),
                getModifiedApps(AppModifiedStatus.ADDED),
                getModifiedApps(AppModifiedStatus.REMOVED)
            ) { cached, added, removed ->
                cached.plus(added).plus(removed)
            }
                .doOnSuccess { allApps = it }
        } else {
            // Returns the list held at call time; a later resetAllApps does not affect this
            // Single.
            Single.just(allApps)
        }
    }

    fun getCachedApps(): Single<List<App>> =
        databaseDelegate
            .getCachedApps()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    fun getCachedAppsCount(): Single<Int> =
        databaseDelegate
            .getAppsCount()
            .subscribeOn(schedulerProvider.io())

    fun getDefaultApps(): Single<List<App>> =
        resourceManager
            .getInstalledApps()
            .subscribeOn(schedulerProvider.computation())

    /**
     * Pairs each list with its status, ADDED first, so a caller can replay each batch through
     * modifyApps.
     */
    fun getModifiedApps(): Single<List<Pair<List<App>, AppModifiedStatus>>> {
        return Single.zip(
            getModifiedApps(AppModifiedStatus.ADDED),
            getModifiedApps(AppModifiedStatus.REMOVED)
        ) { added, removed ->
            listOf(added to AppModifiedStatus.ADDED, removed to AppModifiedStatus.REMOVED)
        }
    }

    /**
     * Fetches the server's list for this device id and stores it as DEFAULT_INSTALL. An empty
     * response leaves the database untouched.
     */
    fun loadApps(): Completable =
        api
            .getApps(deviceDetails.id)
            .flatMapCompletable {
                if (it.apps.isNotEmpty()) {
                    databaseDelegate
                        .modifyApps(it.apps, AppModifiedStatus.DEFAULT_INSTALL)
                        .subscribeOn(schedulerProvider.io())
                } else {
                    Completable.complete()
                }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * Update apps in database and server.
     * If there is no connection, the changes are stored locally as modified apps.
     */
    fun modifyApps(apps: List<App>, status: AppModifiedStatus): Completable =
        if (apps.isEmpty()) {
            // TODO: refactor empty list state
            Completable.complete()
        } else {
            // The connection is checked when modifyApps is called, not on subscription, so a
            // Completable subscribed later uses that earlier answer. Both branches end with
            // resetAllApps, so the next getAllApps reloads.
            if (networkStateProvider.isConnected()) {
                // when covers all three statuses, and each one picks its own endpoint wrapping the
                // same ApiAppsBody.
                when (status) {
                    AppModifiedStatus.ADDED -> {
                        api
                            .updateApps(ApiAppsBody(apps))
                            .subscribeOn(schedulerProvider.io())
                    }
                    AppModifiedStatus.REMOVED -> {
                        api
                            .deleteApps(ApiAppsBody(apps))
                            .subscribeOn(schedulerProvider.io())
                    }
                    AppModifiedStatus.DEFAULT_INSTALL -> {
                        api
                            .uploadApps(ApiAppsBody(apps))
                            .subscribeOn(schedulerProvider.io())
                    }
                }
                    .flatMapCompletable {
                        // Stores the apps returned by the server, with the requested status.
                        databaseDelegate
                            .modifyApps(it.apps, status)
                    }
            } else {
                // Offline, the change is first recorded as a modified app, then applied to the
                // main table. andThen keeps that order and skips the second step if the first
                // fails.
                databaseDelegate
                    .updateModifiedApps(apps, status)
                    .subscribeOn(schedulerProvider.io())
                    .andThen(
                        databaseDelegate
                            .modifyApps(apps, status)
                            .subscribeOn(schedulerProvider.io())
                    )
            }
        }
            .andThen(resetAllApps())
            .observeOn(schedulerProvider.ui())

    fun observeAppsChange(): Observable<Pair<AppModifiedStatus, App>> =
        appsChangeProvider
            .observeAppsChange()
            .map {
                // Only ADDED events look up a label from PackageManager. Every other status gets
                // the fixed placeholder name.
                val appName = if (it.first == AppModifiedStatus.ADDED) {
                    context.packageManager
                        .getApplicationInfo(it.second, PackageManager.GET_META_DATA)
                        .loadLabel(context.packageManager)
                        .toString()
                } else {
                    "default_name"
                }

                // Built with zero time counters and every flag false, whatever the app's stored
                // state.
                val app = App(
                    appName = appName,
                    packageName = it.second,
                    blocked = false,
                    spentTime = 0,
                    blockUpdate = 0,
                    gambling = false,
                    ignored = false
                )
                it.first to app
            }

    /**
     * if isBlocked true -> blocked apps
     */
    fun observeCachedApps(isBlocked: Boolean): Observable<PagedList<App>> =
        databaseDelegate
            .getPagedCachedAppsByBlock(isBlocked)

    /**
     * Exposes the relay itself, so subscribers get "" or the latest query first, then each
     * searchApps value.
     */
    fun observeSearchApps(): Observable<String> =
        searchAppsRelay

    fun observeSearchedCachedApps(appName: String): Observable<PagedList<App>> =
        databaseDelegate
            .getPagedCachedAppsByName(appName)

    fun removeAppBlockAfterDelay(app: App): Completable =
        databaseDelegate
            .removeAppUnblockedWithDelay(app)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    fun resetModifyApps(): Completable =
        databaseDelegate
            .removeModifiedApps()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    fun searchApps(searchApps: String) {
        // Pushes the query to current subscribers and makes it the value replayed to later ones.
        searchAppsRelay.accept(searchApps)
    }

    /**
     * Update app in server and locally(cached_apps) or update updated apps
     */
    fun updateAppBlock(app: App): Completable =
        Completable.defer {
            // defer moves the connection check to subscription time. Offline, the app is stored as
            // an updated app for uploadAppsUpdates to send later.
            if (networkStateProvider.isConnected()) {
                api
                    .updateAppsBlock(ApiUpdateAppsBlockBody(listOf(app), deviceDetails.id))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
            } else {
                databaseDelegate
                    .updateUpdatedApp(app)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
            }
        }
            .andThen(
                databaseDelegate
                    .updateApp(app)
                    .andThen(resetAllApps())
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
            )

    fun updateAppBlockWithDelay(app: App, delay: Long): Completable =
        databaseDelegate
            .appUnblockedWithDelayExist(app)
            .flatMapCompletable {
                // An existing delayed-unblock entry for this app means no new alarm is set and no
                // new row is written.
                if (it) {
                    Completable.complete()
                } else {
                    // Absolute unblock time in epoch millis. For example, now = 1_000_000 and
                    // delay = 60_000 give 1_060_000.
                    val unblockedTime = Instant.now().toEpochMilli() + delay
                    // The alarm is scheduled before the row is inserted. If the insert fails, the
                    // alarm is still set.
                    AppUnblockAlarmReceiver.init(
                        resourceManager.getAlarmManager(),
                        context,
                        unblockedTime,
                        app
                    )
                    databaseDelegate
                        .addAppUnblockedWithDelay(app, unblockedTime)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                }
            }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * The connection is checked at call time; offline, the pending updates stay stored.
     */
    fun uploadAppsUpdates(): Completable =
        if (networkStateProvider.isConnected()) {
            databaseDelegate
                .getAppsUpdated()
                .flatMapCompletable {
                    // Sends all pending updated apps in one request and clears them only after the
                    // server call succeeds, so a failed upload keeps them for the next attempt.
                    if (it.isEmpty()) Completable.complete()
                    else api
                        .updateAppsBlock(ApiUpdateAppsBlockBody(it, deviceDetails.id))
                        .andThen(databaseDelegate.removeUpdatedApps())
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
        } else {
            Completable.complete()
        }

}
