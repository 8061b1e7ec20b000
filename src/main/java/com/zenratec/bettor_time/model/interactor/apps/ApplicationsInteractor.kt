/*
 * Sits between the app screens and ApplicationsRepository. It detects installed apps added or
 * removed since the cache, forwards block changes, and drives a throttled search. Change detection
 * zips the cached and installed lists, turns their differences into (apps, status) pairs and hands
 * each non-empty pair to modifyApps. Pairs are merged, so their calls may overlap.
 * uploadModifiedApps sends stored pairs through the same modifyApps step and then calls
 * resetModifyApps, but only when the network reports a connection.
 */
package com.zenratec.bettor_time.model.interactor.apps

import android.os.Bundle

import androidx.paging.PagedList

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.entities.AppModifiedStatus
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.repository.apps.ApplicationsRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import java.util.concurrent.TimeUnit

/**
 * The repository handles all loading and storage. The network provider is consulted only by
 * uploadModifiedApps, and analytics only for the empty-installed-list event.
 */
class ApplicationsInteractor(
    private val applicationsRepository: ApplicationsRepository,
    private val networkStateProvider: NetworkStateProvider,
    private val firebaseAnalytics: FirebaseAnalytics
) {

    fun checkApps(): Completable {
        return applicationsRepository.loadApps()
    }

    // Compares cached apps with installed ones and records the added and removed packages
    @Suppress("CheckResult")
    fun checkForNewApps(): Completable {
        // zip waits for both reads, and an error from either one fails the whole Completable
        // before any modification runs.
        return Single.zip(
            applicationsRepository.getCachedApps(),
            applicationsRepository.getDefaultApps(),
            BiFunction<List<App>, List<App>, MutableList<Pair<List<App>, AppModifiedStatus>>> { cachedApps: List<App>, installedApps: List<App>
                ->
                if (installedApps.isEmpty()) {
                    // An empty installed list is only logged and the comparison still runs.
                    // Against a non-empty cache, every cached app is then reported as removed.
                    firebaseAnalytics.logEvent("empty_installed_apps", Bundle.EMPTY)
                }

                val appsToModify = mutableListOf<Pair<List<App>, AppModifiedStatus>>()
                // With nothing cached, the full installed list is recorded as DEFAULT_INSTALL
                // without diffing. If that list is also empty, the pair is dropped further down.
                if (cachedApps.isEmpty()) {
                    appsToModify.add(installedApps to AppModifiedStatus.DEFAULT_INSTALL)
                } else {
                    val cachedPackages = cachedApps.map { it.packageName }
                    val installedPackages = installedApps.map { it.packageName }

                    // Lists of equal size are diffed only if some installed package is missing
                    // from the cache. Any size difference always forces the diff. Example: cached
                    // [a, b] and installed [a, c] are the same size, but c is not cached, so the
                    // diff runs.
                    val shouldUpdateApps = when (cachedApps.size) {
                        installedApps.size -> {
                            cachedPackages.containsAll(installedPackages).not()
                        }
                        else -> true
                    }

                    val newApps = mutableListOf<App>()
                    val deletedApps = mutableListOf<App>()
                    if (shouldUpdateApps) {
                        // minus drops every package found in the other list. Installed [a, c]
                        // minus cached [a, b] gives new [c], and cached minus installed gives
                        // deleted [b].
                        val newPackages = installedPackages.minus(cachedPackages)
                        val deletedPackages = cachedPackages.minus(installedPackages)

                        // Each package is mapped back to its App by the first match in the list it
                        // came from.
                        newPackages.forEach { newPackage ->
                            installedApps.find { it.packageName == newPackage }
                                ?.let { newApps.add(it) }
                        }
                        deletedPackages.forEach { deletedPackage ->
                            cachedApps.find { it.packageName == deletedPackage }
                                ?.let { deletedApps.add(it) }
                        }

                        // A status is added only when it has apps, so an unchanged list produces
                        // no pairs and the Completable completes at once.
                        if (newApps.isNotEmpty()) appsToModify.add(newApps to AppModifiedStatus.ADDED)
                        if (deletedApps.isNotEmpty()) appsToModify.add(
                            deletedApps to AppModifiedStatus.REMOVED
                        )
                    }
                }

                return@BiFunction appsToModify
            }
        )
            .flatMapObservable { Observable.fromIterable(it) }
            .flatMapCompletable { appsToModify ->
                if (appsToModify.first.isEmpty()) {
                    Completable.complete()
                } else {
                    applicationsRepository.modifyApps(
                        appsToModify.first,
                        appsToModify.second
                    )
                }
            }
    }

    fun checkIcons(): Completable {
        return applicationsRepository.checkIcons()
    }

    fun observeAppsChange(): Observable<Boolean> {
        return applicationsRepository.observeAppsChange()
            .flatMap {
                // it.first is passed as the status and it.second as the only app. Converting the
                // Completable yields no items, so the returned stream reports only completion or
                // an error.
                applicationsRepository.modifyApps(listOf(it.second), it.first).toObservable<Boolean>()
            }
    }

    fun observeCachedApps(includeGambling: Boolean): Observable<PagedList<App>> {
        return applicationsRepository.observeCachedApps(includeGambling)
    }

    /**
     * throttleLatest passes at most one query per second and keeps the newest. switchMap then
     * drops the previous query's paged list, so only results for the latest query reach the
     * subscriber.
     */
    fun observeSearchedCachedApps(): Observable<PagedList<App>> {
        return applicationsRepository.observeSearchApps()
            .throttleLatest(1000, TimeUnit.MILLISECONDS)
            .switchMap { applicationsRepository.observeSearchedCachedApps(it) }
    }

    fun searchApps(searchApps: String) {
        applicationsRepository.searchApps(searchApps)
    }

    fun updateAppBlock(app: App): Completable {
        return applicationsRepository.updateAppBlock(app)
    }

    fun updateAppBlockAfterDelay(app: App): Completable {
        // andThen subscribes to the second call only after the block update completes. If the
        // update fails, that call never runs.
        return applicationsRepository.updateAppBlock(app)
            .andThen(applicationsRepository.removeAppBlockAfterDelay(app))
    }

    fun updateAppBlockWithDelay(app: App, delay: Long): Completable {
        return applicationsRepository.updateAppBlockWithDelay(app, delay)
    }

    fun uploadAppsUpdates(): Completable {
        return applicationsRepository.uploadAppsUpdates()
    }

    fun uploadModifiedApps(): Completable {
        // Connectivity is checked when this method is called, not at subscription. While offline,
        // the returned Completable finishes immediately and nothing is sent or reset.
        return if (networkStateProvider.isConnected()) {
            applicationsRepository.getModifiedApps()
                .flatMapObservable { Observable.fromIterable(it) }
                .flatMapCompletable { appsToModify ->
                    if (appsToModify.first.isEmpty()) {
                        Completable.complete()
                    } else {
                        applicationsRepository.modifyApps(
                            appsToModify.first,
                            appsToModify.second
                        )
                    }
                }
                .andThen(applicationsRepository.resetModifyApps())
        } else Completable.complete()
    }
}
