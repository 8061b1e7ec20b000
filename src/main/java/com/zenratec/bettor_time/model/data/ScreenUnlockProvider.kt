/*
 * Records screen lock and unlock as a flag paired with wall-clock milliseconds; new subscribers
 * immediately receive the latest event, if there is one.
 */
package com.zenratec.bettor_time.model.data

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

class ScreenUnlockProvider {

        private val screenUnlockRelay = BehaviorRelay.create<Pair<Boolean, Long>>()

        fun lock() {
            screenUnlockRelay.accept(Pair(false, System.currentTimeMillis()))
        }

        fun observeScreenUnlock(): Observable<Pair<Boolean, Long>> = screenUnlockRelay

        fun unlock() {
            screenUnlockRelay.accept(Pair(true, System.currentTimeMillis()))
        }

    }
