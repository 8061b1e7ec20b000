/*
 * Mirrors the repository's tips-visibility flag in a relay: construction loads it, and each
 * successful write reloads it so observers see the new value.
 */
package com.zenratec.bettor_time.model.interactor.tips

import com.zenratec.bettor_time.model.repository.user.UserRepository

import com.jakewharton.rxrelay2.BehaviorRelay

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class TipsInteractor(
	private val userRepository: UserRepository
) {

	/**
	 * Replays the latest flag to new subscribers; nothing is emitted until the first load delivers
	 * a value.
	 */
	private val tipsSubject = BehaviorRelay.create<Boolean>()

	init {
		updateSubject()
	}

	private fun updateSubject(): Disposable =
			userRepository.shouldTipsShow().subscribe { it: Boolean ->
				tipsSubject.accept(it)
			}

	fun observeTipsUpdates(): Observable<Boolean> = tipsSubject

	/**
	 * The reload runs only once the caller subscribes and the write succeeds.
	 */
	fun setTipsEnabled(isEnabled: Boolean): Single<Boolean> = userRepository
			.setTipsEnabled(isEnabled)
			.doOnSuccess { updateSubject() }

	fun setTipsShow(needToShow: Boolean): Completable = userRepository
			.setTipsShow(needToShow)
			.doOnComplete { updateSubject() }

}
