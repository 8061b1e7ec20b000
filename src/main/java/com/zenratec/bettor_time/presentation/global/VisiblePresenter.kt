/*
 * Base presenter for screens that can be shown and hidden while attached. attachView and
 * onHiddenChanged both feed one visibility routine. While visible, it keeps a single network-state
 * subscription that calls showNotConnectedMessage on disconnect, and drops that subscription when
 * hidden. It also compares the current locale on each visible pass and calls loadData once if the
 * language changed since the last pass. For example, attach under English, hide, switch to German,
 * show again: loadData runs once.
 */
package com.zenratec.bettor_time.presentation.global

import com.zenratec.bettor_time.extensions.isNullOrDisposed
import com.zenratec.bettor_time.model.data.NetworkStateProvider
import com.zenratec.bettor_time.model.system.ResourceManager
import io.reactivex.disposables.Disposable
import moxy.MvpView
import java.util.Locale

abstract class VisiblePresenter<V : MvpView>(
    private val resourceManager: ResourceManager,
    private val networkStateProvider: NetworkStateProvider
) : BasePresenter<V>() {

    /**
     * Starts as true so that the first attachView, which uses the stored value as its default, is
     * treated as a visible pass.
     */
    private var visible = true
    /**
     * Stays null until the first visible pass, which only records the locale and never triggers a
     * reload.
     */
    private var locale: Locale? = null
    private var isLanguageChanged: Boolean = false

    private var networkStateDisposable: Disposable? = null

    abstract fun loadData()

    abstract fun showNotConnectedMessage()

    /**
     * The locale change is recorded and loadData runs on the same visible pass, so a reload happens
     * on the first show after the change. The first visible pass only captures the locale.
     */
    private fun loadDataAndSubscribeToNetworkChanges(isVisible: Boolean = visible) {
        subscribeToNetworkChanges(isVisible)
        if (isVisible) {
            if (locale == null) {
                locale = resourceManager.getCurrentLocale()
            } else if (locale != resourceManager.getCurrentLocale()) {
                isLanguageChanged = true
                locale = resourceManager.getCurrentLocale()
            }
            if (isLanguageChanged) {
                loadData()
                isLanguageChanged = false
            }
        }
        // Stored last so that the next attachView reuses the most recent visibility. Reattaching
        // while hidden therefore neither subscribes nor compares locales.
        visible = isVisible
    }

    private fun subscribeToNetworkChanges(isVisible: Boolean) {
        if (isVisible){
            // A disposed subscription left behind by a hide is replaced here, while a live one is
            // kept, so repeated visible passes never stack subscribers.
            if (networkStateDisposable.isNullOrDisposed) {
                networkStateDisposable = networkStateProvider
                    .observeNetworkStateChanges()
                    .subscribe(
                        { isConnected -> if (!isConnected) showNotConnectedMessage() }
                    )
            }
        } else {
            // The field keeps the disposed subscription rather than being nulled, which is why the
            // check above also accepts a disposed value.
            networkStateDisposable?.dispose()
        }
    }

    override fun attachView(view: V) {
        // This runs before super.attachView, so loadData may be called before the base class
        // registers the view. Attaching alone calls loadData only after a locale change.
        loadDataAndSubscribeToNetworkChanges()
        super.attachView(view)
    }

    override fun detachView(view: V) {
        super.detachView(view)
        networkStateDisposable?.dispose()
    }

    open fun onHiddenChanged(hidden: Boolean) {
        loadDataAndSubscribeToNetworkChanges(!hidden)
    }

}
