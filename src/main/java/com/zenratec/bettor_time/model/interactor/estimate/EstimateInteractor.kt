/*
 * Keeps a Boolean stream saying whether the estimate prompt should show. It refreshes from
 * UserRepository at construction and after each write, and BehaviorRelay replays the latest value
 * to new subscribers.
 */
package com.zenratec.bettor_time.model.interactor.estimate

import com.zenratec.bettor_time.model.repository.user.UserRepository

import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.CompletableSource
import io.reactivex.Observable

class EstimateInteractor(private val userRepository: UserRepository) {

    private val estimateSubject = BehaviorRelay.create<Boolean>()

    init {
        updateSubject()
    }

    fun observeEstimateUpdates(): Observable<Boolean> = estimateSubject

    fun setEstimateShow(isShow: Boolean) = userRepository.setEstimateShow(isShow)
        .andThen(CompletableSource {
            updateSubject()
            it.onComplete()
        })

    fun setEstimateShowLater() = userRepository.setEstimateShowLater()
        .andThen(CompletableSource {
            updateSubject()
            it.onComplete()
        })

    private fun updateSubject() = userRepository.shouldEstimateShow().subscribe { it: Boolean -> estimateSubject.accept(it) }
}
