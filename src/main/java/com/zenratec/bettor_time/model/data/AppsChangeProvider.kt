/*
 * Broadcasts app change events, each a status paired with a string, to current subscribers.
 */
package com.zenratec.bettor_time.model.data

import com.zenratec.bettor_time.entities.AppModifiedStatus
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

class AppsChangeProvider {
        /**
         * A PublishRelay keeps no past value, so late subscribers miss earlier events.
         */
        private val appsChangeRelay = PublishRelay.create<Pair<AppModifiedStatus, String>>()

        fun appsModified(app: Pair<AppModifiedStatus, String>) {
            appsChangeRelay.accept(app)
        }

        fun observeAppsChange(): Observable<Pair<AppModifiedStatus, String>> = appsChangeRelay

    }
