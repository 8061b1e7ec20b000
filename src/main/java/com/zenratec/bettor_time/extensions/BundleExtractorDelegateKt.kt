/*
 * Builds Fragment property delegates that read an argument from a given Bundle or the fragment's
 * arguments, at most once per property because the delegate caches. Each delegate passes the
 * lookup to one of three extractors: values checked by reified type, Parcelables, or enums stored
 * by ordinal. A missing key falls back to the default value.
 */
@file:JvmName("BundleExtractorDelegateKt")

package com.zenratec.bettor_time.extensions

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

inline fun <reified T> argument(key: String, defaultValue: T? = null, bundle: Bundle? = null): ReadWriteProperty<Fragment, T> =
    BundleExtractorDelegate<Fragment, T> { thisRef ->
        extractFromBundle(bundle ?: thisRef.arguments, key, defaultValue)
    }

/**
 * The extractor returns a plain Parcelable, so the cast restores T.
 */
inline fun <reified T : Parcelable> parcelableArgument(key: String, defaultValue: T? = null): ReadWriteProperty<Fragment, T> = BundleExtractorDelegate<Fragment, T> { thisRef ->
    extractParcelableFromBundle(thisRef.arguments, key, defaultValue) as T
}

inline fun <reified T : Enum<T>> enumArgument(key: String, defaultValue: T? = null, bundle: Bundle? = null): ReadWriteProperty<Fragment, T> =
    BundleExtractorDelegate<Fragment, T> { thisRef ->
        extractEnumFromBundle(bundle ?: thisRef.arguments, key, defaultValue)
    }

// The enum is stored in the bundle by its ordinal.
inline fun <reified T : Enum<T>> extractEnumFromBundle(bundle: Bundle?, key: String, defaultValue: T? = null): T {
    return if (bundle?.containsKey(key) == true) {
        val id = bundle.getInt(key)
        // The ordinal indexes the declared constants; an out-of-range id, such as 2 when T has two
        // constants, throws ArrayIndexOutOfBoundsException.
        enumValues<T>()[id]
    } else {
        defaultValue ?: throw NullPointerException("You must provide $key as parameter")
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun extractParcelableFromBundle(bundle: Bundle?, key: String, defaultValue: Parcelable? = null): Parcelable =
    bundle?.getParcelable(key) ?: defaultValue ?: throw NullPointerException("You must provide $key as parameter")

inline fun <reified T> extractFromBundle(bundle: Bundle?, key: String, defaultValue: T? = null): T {
    val result = bundle?.get(key) ?: defaultValue
    // The reified check rejects a stored value of another type, while a null result skips it and
    // goes straight to the cast.
    if (result != null && result !is T) throw ClassCastException()
    return result as T
}
