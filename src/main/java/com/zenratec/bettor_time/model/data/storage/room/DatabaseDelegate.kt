/*
 * Wraps the DAOs of one Database in RxJava calls for the app list, launch and unlock records,
 * delayed unblocks, delayed blocking-mode changes and chart statistics. Most app and record
 * methods return a Single or Completable whose query or write runs only once subscribed. The
 * statistic writers, clearAllData and removeAllChangeBlockingModeWithDelay run at once on the
 * calling thread instead. Stored apps are mirrored in the allApps list: getApps and
 * getAppsWithUpdates refill it, addApps replaces it, and the other writes to the apps table empty
 * it, so the next getCachedApps reads the table again. Apps marked ignored are filtered out by
 * actualApps before bulk inserts, and updateApp skips them.
 */
package com.zenratec.bettor_time.model.data.storage.room

import androidx.paging.PagedList
import androidx.paging.toObservable

import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.entities.AppModifiedStatus
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.ChartPeriod
import com.zenratec.bettor_time.entities.DailyLaunchesStatistic
import com.zenratec.bettor_time.entities.DailyUnlocksStatistic
import com.zenratec.bettor_time.entities.DailyUsageStatistic
import com.zenratec.bettor_time.entities.HourlyLaunchesStatistic
import com.zenratec.bettor_time.entities.HourlyUnlocksStatistic
import com.zenratec.bettor_time.entities.HourlyUsageStatistic
import com.zenratec.bettor_time.entities.Icon
import com.zenratec.bettor_time.entities.LaunchedApp
import com.zenratec.bettor_time.entities.LimitBlocking
import com.zenratec.bettor_time.entities.MainStatistic
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.entities.TimerBlocking
import com.zenratec.bettor_time.entities.db.DBApp
import com.zenratec.bettor_time.entities.db.DBAppUnblockedWithDelay
import com.zenratec.bettor_time.entities.db.DBChangeBlockingModeWithDelay
import com.zenratec.bettor_time.entities.db.DBDailyLaunchesStatistic
import com.zenratec.bettor_time.entities.db.DBDailyUnlocksStatistic
import com.zenratec.bettor_time.entities.db.DBDailyUsageStatistic
import com.zenratec.bettor_time.entities.db.DBHourlyLaunchesStatistic
import com.zenratec.bettor_time.entities.db.DBHourlyUnlocksStatistic
import com.zenratec.bettor_time.entities.db.DBHourlyUsageStatistic
import com.zenratec.bettor_time.entities.db.DBLaunchedApp
import com.zenratec.bettor_time.entities.db.DBMainStatistic
import com.zenratec.bettor_time.entities.db.DBModifiedApp
import com.zenratec.bettor_time.entities.db.DBUnlock
import com.zenratec.bettor_time.model.data.storage.Database

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource

import java.util.ArrayList

/**
 * Every DAO field below is read once from database when the delegate is built, and each later call
 * reuses those same DAO objects.
 */
class DatabaseDelegate(
    private val database: Database
) {

    /**
     * In-memory mirror of the apps table. An empty list is taken as "not loaded", and
     * getCachedApps then reloads it through getApps.
     */
    private var allApps = mutableListOf<App>()

    //    Dao
    private val mainStatisticDao = database.mainStatisticDao
    private val dailyLaunchesStatisticDao = database.dailyLaunchesStatisticDao
    private val dailyUnlocksStatisticDao = database.dailyUnlocksStatisticDao
    private val dailyUsageStatisticDao = database.dailyUsageStatisticDao
    private val hourlyLaunchesStatisticDao = database.hourlyLaunchesStatisticDao
    private val hourlyUnlocksStatisticDao = database.hourlyUnlocksStatisticDao
    private val hourlyUsageStatisticDao = database.hourlyUsageStatisticDao
    private val launchedAppsDao = database.launchedAppsDao
    private val appsDao = database.appsDao
    private val appsUpdatedDao = database.appsUpdatedDao
    private val appsModifiedDao = database.appsModifiedDao
    private val unlocksDao = database.unlocksDao
    private val appsUnblockedWithDelayDao = database.appsUnblockedWithDelayDao
    private val changeBlockingModeWithDelayDao = database.changeBlockingModeWithDelayDao

    //    Apps CRUD
    // Loaded apps replace the in-memory cache, a copy of which is returned
    private fun getApps(): Single<List<App>> {
        // A failing query leaves allApps untouched, because the refill happens only in the map
        // step after the query has emitted.
        return appsDao.get()
                .map { dbApps -> dbApps.map { it.app } }
                .map { allApps.apply { clear(); addAll(it) }.toList() }
    }

    fun getAppsCount(): Single<Int> {
        return appsDao.getCount()
    }

    /**
     * Each stored updated record is converted with toApp. Unlike getApps, this neither reads nor
     * changes allApps.
     */
    fun getAppsUpdated(): Single<List<App>> {
        return appsUpdatedDao.get()
                .map { updatedApps -> updatedApps.map { it.toApp() } }
    }

    // Stored apps with the updated ones put in place of their entries by package name
    fun getAppsWithUpdates(): Single<List<App>> {
        // Either source failing would fail the whole zip, so a failure loading stored apps is
        // turned into an empty list first. With an empty list, every updated app is then added
        // as it is.
        return Single.zip(
                getApps().onErrorResumeNext(io.reactivex.functions.Function<Throwable, SingleSource<List<App>>> { Single.just(emptyList<App>()) }),
                getAppsUpdated()
        ) { apps: List<App>, updatedApps: List<App> ->
            apps.toMutableList().also { localApps ->
                updatedApps.forEach { updatedApp ->
                    val position = localApps.indexOfFirst { it.packageName == updatedApp.packageName }
                    // indexOfFirst gives -1 when no stored app shares the package name, and such
                    // an updated app is then added to the end of the list.
                    if (position >= 0) localApps[position] = updatedApp else localApps.add(updatedApp)
                }
            }
        }
                .map {
                    // The merged list replaces allApps as a new mutable copy, so getCachedApps
                    // returns it without a query. Example: stored [a, b] and updated [b', c] give
                    // [a, b', c], with b' in b's place.
                    allApps = it.toMutableList()
                    it
                }
    }

    /**
     * Served from memory only when allApps has entries. An empty cache goes to the database on
     * each call and refills allApps, whether a write emptied it or the table itself is empty.
     */
    fun getCachedApps(): Single<List<App>> {
        return if (allApps.isEmpty()) getApps() else Single.just(allApps.toList())
    }

    /**
     * Queries the table by the blocked flag on every call and neither reads nor fills allApps,
     * despite the cached naming.
     */
    fun getCachedAppsByBlock(blocked: Boolean): Single<List<App>> {
        return appsDao.getByBlockAll(blocked).map { dbApps -> dbApps.map { it.app } }
    }

    /**
     * Likewise reads the DAO directly, unwrapping each row to its App without touching allApps.
     */
    fun getCachedAppsGambling(): Single<List<App>> {
        return appsDao.getGambling().map { cache -> cache.map { it.app } }
    }

    /**
     * Maps each row of the DAO's data source to its App and pages it as an Observable: pages of 5,
     * a prefetch distance of 5 and a first load of about 10. With placeholders off, the list size
     * grows only as pages arrive.
     */
    fun getPagedCachedAppsByBlock(blocked: Boolean): Observable<PagedList<App>> {
        return appsDao.getByBlockSortedByGambling(blocked)
                .map { dbApps -> dbApps.app }
                .toObservable(
                        PagedList.Config.Builder().setPageSize(5).setPrefetchDistance(5).setEnablePlaceholders(false).setInitialLoadSizeHint(10).build()
                )
    }

    /**
     * Same paging settings as getPagedCachedAppsByBlock. The filtering by appName happens in the
     * DAO query.
     */
    fun getPagedCachedAppsByName(appName: String): Observable<PagedList<App>> {
        return appsDao.getByNameSortedByGambling(appName)
                .map { dbApps -> dbApps.app }
                .toObservable(
                        PagedList.Config.Builder().setPageSize(5).setPrefetchDistance(5).setEnablePlaceholders(false).setInitialLoadSizeHint(10).build()
                )
    }

    fun getModifiedApps(): Single<List<App>> {
        return appsModifiedDao.get()
                .map { modifiedApps -> modifiedApps.map { it.app } }
    }

    /**
     * Filters by the status's toString value, the same string form that updateModifiedApps writes
     * into the modified table.
     */
    fun getModifiedApps(status: AppModifiedStatus): Single<List<App>> {
        return appsModifiedDao.getWithStatus(status.toString())
                .map { modifiedApps -> modifiedApps.map { it.app } }
    }

    fun modifyApps(apps: List<App>, status: AppModifiedStatus): Completable {
        return when (status) {
            // ADDED inserts or overwrites the given apps, REMOVED deletes them. Only
            // DEFAULT_INSTALL replaces the whole table.
            AppModifiedStatus.ADDED -> updateApps(apps)
            AppModifiedStatus.REMOVED -> removeApps(apps)
            // DEFAULT_INSTALL goes through addApps, the only branch that also replaces allApps
            // instead of emptying it.
            AppModifiedStatus.DEFAULT_INSTALL -> addApps(apps)
        }
    }

    /**
     * The write and the cache clear happen only on subscription. An ignored app leaves both the
     * table and allApps as they were.
     */
    fun updateApp(app: App): Completable {
        return Completable.fromCallable {
            if (!app.ignored) {
                appsDao.insert(DBApp(app))
                allApps.clear()
            }
        }
    }

    fun updateAppsIcons(icons: List<Icon>): Completable {
        // getApps also refills allApps, and updateApps then clears it, so the cache is empty
        // once the icons are written.
        return getApps()
                .map { apps ->
                    val dbApps = mutableListOf<App>()
                            .apply {
                                addAll(apps)
                            }
                    // Example: with apps [x, y] and icons for y and z, only y's entry gets the new
                    // icon, and z is dropped because its index is -1.
                    icons.forEach { icon ->
                        val index = apps.indexOfFirst { icon.packageName == it.packageName }
                        // The index is looked up in apps and used on dbApps. This works only
                        // because dbApps starts as a copy of apps in the same order. An icon whose
                        // package is not stored gives -1 and is skipped.
                        if (index >= 0) dbApps[index] = dbApps[index].copy(icon = icon.icon)
                    }
                    dbApps
                }
                .flatMapCompletable(::updateApps)
    }

    /**
     * Writes to the separate updated-apps table that getAppsUpdated reads, not the main apps
     * table, so allApps is left as it is.
     */
    fun updateUpdatedApp(app: App): Completable {
        return Completable.fromCallable { appsUpdatedDao.insert(app.toDBUpdateApp()) }
    }

    fun updateModifiedApps(
            modifiedApps: List<App>,
            modifiedStatus: AppModifiedStatus
    ): Completable {
        // Each app is stored with the status's toString value, which is the key that
        // getModifiedApps(status) later filters on.
        return Completable.fromCallable {
            appsModifiedDao.insert(modifiedApps.map { modifiedApp -> DBModifiedApp(modifiedApp, modifiedStatus.toString()) })
        }
    }

    /**
     * Empties only the launched-apps table. clearAllData does not touch this table, so this is the
     * only method here that clears it.
     */
    fun clearLaunchedApps(): Completable {
        return Completable.fromCallable { launchedAppsDao.clear() }
    }

    /**
     * Like clearLaunchedApps, this is the only method here that empties the unlocks table, as
     * clearAllData leaves it alone.
     */
    fun clearUnlocks(): Completable {
        return Completable.fromCallable { unlocksDao.clear() }
    }

    /**
     * Replaces the whole apps table with the non-ignored apps from the given list.
     */
    private fun addApps(apps: List<App>): Completable {
        return Completable.fromCallable {
            // The clear and the insert are grouped in one runInTransaction call, so both happen as
            // a single step.
            database.runInTransaction {
                appsDao.clear()
                appsDao.insert(apps.actualApps().map { DBApp(it) })
            }
            // The cache takes a copy of the full given list, ignored apps included, while the
            // table received only the non-ignored ones. The value the callable returns is
            // discarded by the Completable.
            apps.apply { allApps = this.toMutableList() }
        }
    }

    /**
     * Inserts the non-ignored apps without clearing the table, then empties allApps so the next
     * cached read reloads from the table.
     */
    private fun updateApps(apps: List<App>): Completable {
        return Completable.fromCallable {
            appsDao.insert(apps.actualApps().map { DBApp(it) })
            allApps.clear()
        }
    }

    /**
     * Synchronous wipe of the apps table, used only by clearAllData, which empties allApps itself.
     */
    private fun removeApps() {
        appsDao.clear()
    }

    /**
     * Deletes the rows matching the given apps, ignored ones included, since no actualApps filter
     * is applied here. allApps is then emptied.
     */
    private fun removeApps(apps: List<App>): Completable {
        return Completable.fromCallable {
            appsDao.remove(ArrayList<DBApp>().apply {
                addAll(apps.map { DBApp(it) })
            })
            allApps.clear()
        }
    }

//    Apps CRUD ------------------------------------------------------------------------------------

    //    Launched Apps CRUD
    fun getLaunchedApps(): Single<List<DBLaunchedApp>> {
        return launchedAppsDao.get()
    }

    /**
     * The whole list goes to insertAll in one call, while the single-app overload below uses
     * insert.
     */
    fun updateLaunchedApps(apps: List<LaunchedApp>): Completable {
        return Completable.fromCallable {
            launchedAppsDao.insertAll(apps.map { DBLaunchedApp(it) })
        }
    }

    fun updateLaunchedApps(app: LaunchedApp): Completable {
        return Completable.fromCallable { launchedAppsDao.insert(DBLaunchedApp(app)) }
    }

    //    Launched Apps CRUD ---------------------------------------------------------------------------

    //    Unlocks
    fun getUnlocks(): Single<List<DBUnlock>> {
        return unlocksDao.get()
    }

    /**
     * fromAction defers the insert just as the fromCallable writes do, so nothing is stored until
     * subscription.
     */
    fun updateUnlocks(unlocks: Int): Completable {
        return Completable.fromAction { unlocksDao.insert(DBUnlock(unlocks)) }
    }

    //    Unlocks --------------------------------------------------------------------------------------

    //    Apps Unblocked With Delay CRUD
    fun addAppUnblockedWithDelay(app: App, unblockedTime: Long): Completable {
        // Stores the app together with unblockedTime. The existence check and the removal below
        // look the entry up by package name only.
        return Completable.fromCallable {
            appsUnblockedWithDelayDao.insert(DBAppUnblockedWithDelay(app, unblockedTime))
        }
    }

    fun appUnblockedWithDelayExist(app: App): Single<Boolean> {
        return appsUnblockedWithDelayDao.isAppExist(app.packageName)
    }

    fun removeAppUnblockedWithDelay(app: App): Completable {
        return Completable.fromCallable { appsUnblockedWithDelayDao.delete(app.packageName) }
    }

    /**
     * Synchronous clear used only inside clearAllData's transaction.
     */
    private fun removeAllAppsUnblockedWithDelay() {
        appsUnblockedWithDelayDao.clear()
    }

    //    Apps Unblocked With Delay CRUD ---------------------------------------------------------------

    //    Apps Modified CRUD
    fun removeModifiedApps(): Completable {
        return Completable.fromCallable { appsModifiedDao.clear() }
    }

    //    Apps Modified CRUD ---------------------------------------------------------------------------

    //    Apps Updated CRUD
    fun removeUpdatedApps(): Completable {
        return Completable.fromCallable { appsUpdatedDao.clear() }
    }

    //    Apps Updated CRUD ----------------------------------------------------------------------------

    //    Change Blocking Mode With Delay
    fun addChangeBlockingModeWithDelay(
            blockingType: BlockingType,
            limitBlocking: LimitBlocking? = null,
            schedulerBlocking: SchedulerBlocking? = null,
            timerBlocking: TimerBlocking? = null
    ): Completable {
        // The blocking type is stored as its toString value. Any of the three blockings not passed
        // in is stored as null.
        return Completable.fromCallable {
            changeBlockingModeWithDelayDao.insert(
                    DBChangeBlockingModeWithDelay(
                            blockingType = blockingType.toString(),
                            limitBlocking = limitBlocking,
                            schedulerBlocking = schedulerBlocking,
                            timerBlocking = timerBlocking
                    ))
        }
    }

    /**
     * Unlike the Completable removals, this runs at once on the calling thread. clearAllData also
     * calls it inside its transaction.
     */
    fun removeAllChangeBlockingModeWithDelay() {
        changeBlockingModeWithDelayDao.clear()
    }

    //    Change Blocking Mode With Delay ---------------------------------------------------------------

    //    Statistic
    fun clearAllData() {
        // In one runInTransaction call, wipes the six daily and hourly statistic tables, the main
        // statistic, the apps table, delayed unblocks and delayed mode changes, then empties
        // allApps. The launched apps, unlocks, modified and updated tables are left as they are.
        database.runInTransaction {
            removeDailyLaunchesStatistic()
            removeDailyUnlocksStatistic()
            removeDailyUsageStatistic()
            removeHourlyLaunchesStatistic()
            removeHourlyUnlocksStatistic()
            removeHourlyUsageStatistic()
            removeMainStatistic()
            removeApps()
            removeAllAppsUnblockedWithDelay()
            removeAllChangeBlockingModeWithDelay()
            allApps.clear()
        }
    }

    //    Main Statistic CRUD
    fun updateMainStatistic(statistic: MainStatistic) {
        // Runs at once on the calling thread, like every statistic writer below, so there is no
        // Completable to subscribe to.
        mainStatisticDao.insert(DBMainStatistic(value = statistic))
    }

    fun getMainStatistic(): Single<MainStatistic> {
        // Unwraps the stored row's value. Whatever the DAO's Single emits or fails with is passed
        // through unchanged.
        return mainStatisticDao.get().map { mainStatistic -> mainStatistic.value }
    }

    private fun removeMainStatistic() {
        mainStatisticDao.clear()
    }

    //    Main Statistic CRUD --------------------------------------------------------------------------

    //    Daily Launches Statistic CRUD
    fun updateDailyLaunchesStatistic(
            statistic: DailyLaunchesStatistic,
            period: ChartPeriod,
            statisticType: Boolean
    ) {
        // The Boolean statisticType is stored with the period, and
        // getDailyLaunchesStatistic uses the same pair as its lookup key.
        dailyLaunchesStatisticDao.insert(
                DBDailyLaunchesStatistic(
                        value = statistic,
                        statisticType = statisticType,
                        period = period
                )
        )
    }

    fun getDailyLaunchesStatistic(
            period: ChartPeriod,
            statisticType: Boolean
    ): Single<DailyLaunchesStatistic> {
        // Looks up by both period and statisticType, so a value written with the other flag for
        // the same period is not returned.
        return dailyLaunchesStatisticDao.get(period, statisticType).map { it.value }
    }

    private fun removeDailyLaunchesStatistic() {
        dailyLaunchesStatisticDao.clear()
    }

    //    Daily Launches Statistic CRUD -----------------------------------------------------------------

    //    Daily Unlocks Statistic CRUD
    fun updateDailyUnlocksStatistic(statistic: DailyUnlocksStatistic, period: ChartPeriod) {
        // Unlocks statistics carry no statisticType, so the writer and getDailyUnlocksStatistic
        // key rows by period alone.
        dailyUnlocksStatisticDao.insert(
                DBDailyUnlocksStatistic(
                        value = statistic,
                        period = period
                )
        )
    }

    fun getDailyUnlocksStatistic(period: ChartPeriod): Single<DailyUnlocksStatistic> {
        return dailyUnlocksStatisticDao.get(period).map { it.value }
    }

    private fun removeDailyUnlocksStatistic() {
        dailyUnlocksStatisticDao.clear()
    }

    //    Daily Unlocks Statistic CRUD ------------------------------------------------------------------

    //    Daily Usage Statistic CRUD
    fun updateDailyUsageStatistic(
            statistic: DailyUsageStatistic,
            period: ChartPeriod,
            statisticType: Boolean
    ) {
        // Same period and statisticType pairing as the daily launches statistic, and
        // getDailyUsageStatistic reads with that pair.
        dailyUsageStatisticDao.insert(
                DBDailyUsageStatistic(
                        value = statistic,
                        statisticType = statisticType,
                        period = period
                )
        )
    }

    fun getDailyUsageStatistic(
            period: ChartPeriod,
            statisticType: Boolean
    ): Single<DailyUsageStatistic> {
        return dailyUsageStatisticDao.get(period, statisticType).map { it.value }
    }

    private fun removeDailyUsageStatistic() {
        dailyUsageStatisticDao.clear()
    }

    //    Daily Usage Statistic CRUD --------------------------------------------------------------------

    //    Hourly Launches Statistic CRUD
    fun updateHourlyLaunchesStatistic(
            statistic: HourlyLaunchesStatistic,
            period: ChartPeriod,
            statisticType: Boolean
    ) {
        // Stored with the same period and statisticType pairing that getHourlyLaunchesStatistic
        // uses as its key.
        hourlyLaunchesStatisticDao.insert(
                DBHourlyLaunchesStatistic(
                        value = statistic,
                        statisticType = statisticType,
                        period = period
                )
        )
    }

    fun getHourlyLaunchesStatistic(
            period: ChartPeriod,
            statisticType: Boolean
    ): Single<HourlyLaunchesStatistic> {
        return hourlyLaunchesStatisticDao.get(period, statisticType).map { it.value }
    }

    private fun removeHourlyLaunchesStatistic() {
        hourlyLaunchesStatisticDao.clear()
    }

    //    Hourly Launches Statistic CRUD ----------------------------------------------------------------

    //    Hourly Unlocks Statistic CRUD
    fun updateHourlyUnlocksStatistic(statistic: HourlyUnlocksStatistic, period: ChartPeriod) {
        // Keyed by period alone, like the daily unlocks statistic, and read back by
        // getHourlyUnlocksStatistic with that period.
        hourlyUnlocksStatisticDao.insert(
                DBHourlyUnlocksStatistic(
                        value = statistic,
                        period = period
                )
        )
    }

    fun getHourlyUnlocksStatistic(period: ChartPeriod): Single<HourlyUnlocksStatistic> {
        return hourlyUnlocksStatisticDao.get(period).map { it.value }
    }

    private fun removeHourlyUnlocksStatistic() {
        hourlyUnlocksStatisticDao.clear()
    }

    //    Hourly Unlocks Statistic CRUD -----------------------------------------------------------------

    //    Hourly Usage Statistic CRUD
    fun updateHourlyUsageStatistic(
            statistic: HourlyUsageStatistic,
            period: ChartPeriod,
            statisticType: Boolean
    ) {
        // Stored with the same period and statisticType pairing that getHourlyUsageStatistic uses
        // as its key.
        hourlyUsageStatisticDao.insert(
                DBHourlyUsageStatistic(
                        value = statistic,
                        statisticType = statisticType,
                        period = period
                )
        )
    }

    fun getHourlyUsageStatistic(
            period: ChartPeriod,
            statisticType: Boolean
    ): Single<HourlyUsageStatistic> {
        return hourlyUsageStatisticDao.get(period, statisticType).map { it.value }
    }

    private fun removeHourlyUsageStatistic() {
        hourlyUsageStatisticDao.clear()
    }

    //    Hourly Usage Statistic CRUD -------------------------------------------------------------------

    //    Statistic ------------------------------------------------------------------------------------

    // Copy of the list without the apps marked as ignored
    private fun List<App>.actualApps(): MutableList<App> {
        // Works on a fresh mutable copy, so removeAll never changes the caller's list. An empty or
        // fully ignored list gives an empty result, and the later insert then writes no rows.
        return toMutableList().apply { removeAll { it.ignored } }
    }

}
