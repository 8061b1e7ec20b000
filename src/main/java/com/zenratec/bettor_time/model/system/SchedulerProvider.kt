package com.zenratec.bettor_time.model.system

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Hands out the RxJava schedulers; one instance is bound in app scope.
 */
class SchedulerProvider {
    /**
     * Main-thread scheduler; anything that touches views must be observed on it.
     */
    fun ui(): Scheduler = AndroidSchedulers.mainThread()
    fun computation(): Scheduler = Schedulers.computation()
    fun io(): Scheduler = Schedulers.io()
}
