/*
 * Drives the block screen: it reports app blocking on first view attach, opens the apps tab or
 * exits on user actions, and hands analytics to the view on resume.
 */
package com.zenratec.bettor_time.presentation.block

import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.model.interactor.detectapp.DetectAppInteractor
import com.zenratec.bettor_time.presentation.global.BasePresenter
import ru.terrakok.cicerone.Router

class BlockPresenter(
    private val router: Router,
    private val detectAppInteractor: DetectAppInteractor,
    private val firebaseAnalytics: FirebaseAnalytics
) : BasePresenter<BlockView>() {

    override fun onFirstViewAttach() {
        // Subscribes without handlers, so nothing it emits reaches the presenter.
        detectAppInteractor.notifyAppBlocking().subscribe()
    }

    fun onAppsClicked() {
        // newRootScreen clears the back stack, passing the black list tab as its string form.
        router.newRootScreen(Screens.BettorTimeFlow(Screens.tabToString(Screens.BlackListFragmentTab)))
    }

    fun onBackPressed() {
        router.exit()
    }

    fun onResumed(): Unit = viewState.setAnalyticsCurrentScreen(firebaseAnalytics)

}
