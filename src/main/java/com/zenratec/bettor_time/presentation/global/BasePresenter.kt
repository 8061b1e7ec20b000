package com.zenratec.bettor_time.presentation.global

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter
import moxy.MvpView

/**
 * Keeps the presenter's subscriptions and disposes them all when the presenter is destroyed.
 */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    private val compositeDisposable = CompositeDisposable()

    protected fun connect(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * The extension compiles to the same JVM signature as connect(Disposable); JvmName keeps the
     * two apart.
     */
    @JvmName("connectThis")
    protected fun Disposable.connect() {
        compositeDisposable.add(this)
    }

    override fun onDestroy() {
        // Disposed, not cleared: anything connected after this point is disposed at once.
        compositeDisposable.dispose()
    }
}
