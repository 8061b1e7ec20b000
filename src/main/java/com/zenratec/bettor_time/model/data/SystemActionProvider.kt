package com.zenratec.bettor_time.model.data

import d.f.a.c_2

import e.a.h_2

class SystemActionProvider {

    private val systemAction = c_2<Boolean>()

    /**
     * Each call sends true to whoever observes observeSystemAction.
     */
    fun handleSystemAction() {
        systemAction.e(true)
    }

    fun observeSystemAction(): h_2<Boolean> = systemAction

}
