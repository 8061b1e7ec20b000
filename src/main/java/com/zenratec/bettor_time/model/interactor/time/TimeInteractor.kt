/*
 * Listens for date changes and resets the used limit time, but only when the account's blocking
 * type is LIMIT.
 */
package com.zenratec.bettor_time.model.interactor.time

import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.model.interactor.user.UserInteractor
import com.zenratec.bettor_time.model.repository.time.TimeRepository
import io.reactivex.Completable
import io.reactivex.Observable

class TimeInteractor(
        private val timeRepository: TimeRepository,
        private val userInteractor: UserInteractor
) {

    /**
     * Each date change loads the account and resets or completes. toObservable on the Completable
     * emits no Boolean items, so subscribers see only completion or errors. Because flatMap is
     * used, a new date change can start while an earlier reset is still running.
     */
    fun checkResetLimit(): Observable<Boolean> = timeRepository.observeDateChange()
            .flatMap {
                userInteractor.getAccount()
                        .flatMapCompletable {
                            if (it.blockingType == BlockingType.LIMIT) {
                                userInteractor.resetLimitTimeUsed()
                            } else {
                                Completable.complete()
                            }
                        }.toObservable<Boolean>()
            }
}
