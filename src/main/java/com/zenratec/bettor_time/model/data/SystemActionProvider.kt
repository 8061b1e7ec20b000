/*
 * Relays a bare system-action signal: each handleSystemAction call emits true to current
 * subscribers only, and nothing is replayed to later ones.
 */
package com.zenratec.bettor_time.model.data

import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Observable

class SystemActionProvider {

    private val systemAction = PublishRelay.create<Boolean>()

    fun handleSystemAction() {
        systemAction.accept(true)
    }

    fun observeSystemAction(): Observable<Boolean> = systemAction

}
