// Stand-in for paging-rxjava2-ktx's DataSource.Factory.toObservable (no paging-rxjava2 is served); builds on paging-common 2.1.2.
package androidx.paging

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/**
 * Unlike the library's toObservable, this takes no initial key, boundary callback or schedulers.
 */
private val fetchExecutor = Executor { Schedulers.io().scheduleDirect(it) }
private val mainExecutor = Executor { AndroidSchedulers.mainThread().scheduleDirect(it) }

/**
 * Emits a PagedList over a new DataSource from this factory, and a fresh one each time that
 * DataSource is invalidated (for Room: whenever its tables change). Pages load on the io scheduler;
 * lists are emitted and updated on the main thread.
 */
fun <K, V> DataSource.Factory<K, V>.toObservable(config: PagedList.Config): Observable<PagedList<V>> =
    Observable.create<PagedList<V>> { emitter -> PagedListPublisher(this, config, emitter).publish() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

private class PagedListPublisher<K, V>(
    private val factory: DataSource.Factory<K, V>,
    private val config: PagedList.Config,
    private val emitter: ObservableEmitter<PagedList<V>>
) : DataSource.InvalidatedCallback {

    private var dataSource: DataSource<K, V>? = null
    private var list: PagedList<V>? = null

    init {
        emitter.setCancellable { synchronized(this) { dataSource?.removeInvalidatedCallback(this) } }
    }

    @Synchronized
    fun publish() {
        dataSource?.removeInvalidatedCallback(this)
        if (emitter.isDisposed) return
        val source = factory.create()
        // Registered before the first load, so a change during it still brings a new list.
        source.addInvalidatedCallback(this)
        dataSource = source
        @Suppress("UNCHECKED_CAST")
        val next = PagedList.Builder(source, config)
            .setFetchExecutor(fetchExecutor)
            .setNotifyExecutor(mainExecutor)
            .setInitialKey(list?.lastKey as K?)
            .build()
        list = next
        emitter.onNext(next)
    }

    override fun onInvalidated() {
        fetchExecutor.execute { publish() }
    }
}
