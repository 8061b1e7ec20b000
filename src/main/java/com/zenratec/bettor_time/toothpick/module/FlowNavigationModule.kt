package com.zenratec.bettor_time.toothpick.module

import com.zenratec.bettor_time.model.system.FlowRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import toothpick.config.Module

/**
 * Local navigation of a flow fragment; Router itself stays the parent's, so the flow can exit on it.
 */
class FlowNavigationModule(globalRouter: Router) : Module() {
    init {
        // FlowRouter wraps the global router, so exit commands from the flow go to the parent.
        val cicerone = Cicerone.create(FlowRouter(globalRouter))
        bind(FlowRouter::class.java).toInstance(cicerone.router)
        // This holder hides the parent's holder, so the flow fragment must set its own navigator
        // on it.
        bind(NavigatorHolder::class.java).toInstance(cicerone.navigatorHolder)
    }
}
