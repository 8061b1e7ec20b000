/*
 * Exposes time tick and date change signals through relays fed by timeTicked and dateChanged; each
 * relay replays its latest value to every new subscriber.
 */
package com.zenratec.bettor_time.model.data

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

class ChangeTimeProvider {

        private val timeTickRelay = BehaviorRelay.create<Boolean>()
        /**
         * Unlike the tick relay this one starts empty, so subscribers get nothing until
         * dateChanged is first called.
         */
        private val dateChangeRelay = BehaviorRelay.create<Boolean>()

        init {
            // Initial value so that time tick subscribers get an item right away
            timeTickRelay.accept(false)
        }

        fun dateChanged() {
            dateChangeRelay.accept(true)
        }

        fun observeDateChange(): Observable<Boolean> = dateChangeRelay

        fun observeTimeTick(): Observable<Boolean> = timeTickRelay

        fun timeTicked() {
            timeTickRelay.accept(true)
        }

    }
