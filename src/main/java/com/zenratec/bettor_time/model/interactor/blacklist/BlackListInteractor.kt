/*
 * Gives paged lists of cached apps, filtered or searched, by delegating to ApplicationsInteractor.
 * Search text goes in through searchApps, and results come out through observeSearchedApps. For
 * block changes, it reads the last block time and the change delay from DetectAppRepository, then
 * applies the change at once or after that delay.
 */
package com.zenratec.bettor_time.model.interactor.blacklist

import androidx.paging.PagedList

import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.model.interactor.apps.ApplicationsInteractor
import com.zenratec.bettor_time.model.repository.detectapp.DetectAppRepository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

import org.threeten.bp.Instant

class BlackListInteractor(
    private val applicationsInteractor: ApplicationsInteractor,
    private val detectAppRepository: DetectAppRepository
) {

    fun observeBlackListApps(isFilterOn: Boolean): Observable<PagedList<App>> {
        return applicationsInteractor.observeCachedApps(isFilterOn)
    }

    fun observeSearchedApps(): Observable<PagedList<App>> {
        return applicationsInteractor.observeSearchedCachedApps()
    }

    fun searchApps(searchApps: String) {
        applicationsInteractor.searchApps(searchApps)
    }

    // Blocks at once when the change delay has passed since the last block (or the app is already blocked),
    // otherwise schedules the block with that delay.
    fun updateAppBlock(app: App): Single<Pair<Boolean, Long>> {
        // The emitted Pair holds whether the delay has passed and the delay itself. Example: last
        // block at 1000 ms, delay 500, now 1600 gives 600 > 500, so true to 500. At exactly 1500
        // the strict comparison gives false.
        return Single.zip(
            detectAppRepository.getLastBlockedTime(), detectAppRepository.getChangeBlackListDelay(),
            BiFunction<Long, Long, Pair<Boolean, Long>> { lastBlockedTime, changeBlackListDelay ->
                val now = Instant.now().toEpochMilli()
                if (now - lastBlockedTime > changeBlackListDelay) {
                    return@BiFunction true to changeBlackListDelay
                }
                false to changeBlackListDelay
            }
        )
            .flatMap {
                // Both branches return the delay, and the Boolean tells the caller whether the
                // change was applied now or only scheduled.
                if (it.first || app.blocked) {
                    applicationsInteractor.updateAppBlock(app).toSingleDefault(true to it.second)
                } else {
                    applicationsInteractor.updateAppBlockWithDelay(app, it.second).andThen(Single.just(false to it.second))
                }
            }
    }
}
