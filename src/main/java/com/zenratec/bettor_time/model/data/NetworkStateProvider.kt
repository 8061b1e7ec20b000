/*
 * Reports connectivity from the system connectivity manager and pushes a freshly read state to
 * subscribers of observeNetworkStateChanges whenever networkStateChanged or showNotification is
 * called.
 */
package com.zenratec.bettor_time.model.data

import com.zenratec.bettor_time.model.system.ResourceManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class NetworkStateProvider(private val resourceManager: ResourceManager) {

    private val networkStateChangesSubject = PublishSubject.create<Boolean>()

    fun checkConnection(): Boolean {
        return if (isConnected()) true else {
            // When there is no connection, subscribers also receive a rechecked state before false
            // is returned.
            showNotification()
            false
        }
    }

    fun isConnected(): Boolean {
        val networkInfo = resourceManager.connectivityManager.activeNetworkInfo
        // A null active network counts as disconnected, and a connection still being set up counts
        // as connected.
        return networkInfo?.isConnectedOrConnecting == true
    }

    fun networkStateChanged() {
        networkStateChangesSubject.onNext(isConnected())
    }

    fun observeNetworkStateChanges(): Observable<Boolean> = networkStateChangesSubject

    fun showNotification() {
        networkStateChangesSubject.onNext(isConnected())
    }

}
