/*
 * Computes a property's value from its owner on first read and caches it. A later write replaces
 * the cached value, so further reads skip the initializer.
 */
package com.zenratec.bettor_time.extensions

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class BundleExtractorDelegate<R, T>(private val initializer: (R) -> T) : ReadWriteProperty<R, T> {

    private var value: Any? = EMPTY

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        // The EMPTY sentinel, not null, marks the unset state, so a null result from the
        // initializer is cached as well.
        if (value == EMPTY) value = initializer(thisRef)

        return value as T
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }

    // Marks a value that has not been initialized yet.
    object EMPTY
}
