/*
 * Forwards each time zone string passed to onTimeZoneChanged to the subscribers present at that
 * moment; nothing is replayed.
 */
package com.zenratec.bettor_time.model.data

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class ChangeTimeZoneProvider {


        private val timeZoneChangeRelay = PublishRelay.create<String>()

        fun observeTimeZoneChange(): Observable<String> = timeZoneChangeRelay


        fun onTimeZoneChanged(timeZone: String) {
            timeZoneChangeRelay.accept(timeZone)
        }

    }
