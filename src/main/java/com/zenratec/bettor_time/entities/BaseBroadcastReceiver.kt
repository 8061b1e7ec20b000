/*
 * Abstract base for broadcast receivers; each subclass must supply the isRegistered property.
 */
package com.zenratec.bettor_time.entities

import android.content.BroadcastReceiver

abstract class BaseBroadcastReceiver : BroadcastReceiver() {

    /**
     * Declared as an abstract var, so each subclass must provide both a getter and a setter.
     */
    abstract var isRegistered: Boolean

}
