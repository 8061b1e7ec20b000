package com.zenratec.bettor_time.model.system

import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Router of a nested flow; starting a flow or replacing the root flow acts on the parent router.
 */
class FlowRouter(private val appRouter: Router) : Router() {

    /**
     * This goes to the app router, so it stacks a whole flow on top instead of a screen inside
     * this one.
     */
    fun startFlow(screen: SupportAppScreen) {
        appRouter.navigateTo(screen)
    }

    fun newRootFlow(screen: SupportAppScreen) {
        appRouter.newRootScreen(screen)
    }
}
