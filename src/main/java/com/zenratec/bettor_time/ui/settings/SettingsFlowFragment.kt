/*
 * Container for the settings flow: it injects a Router from its scope, opens the Settings screen
 * as the first child, and routes exit through that Router, while its scope gets a
 * FlowNavigationModule built from the scope's own Router.
 */
package com.zenratec.bettor_time.ui.settings

import android.os.Bundle
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.extensions.setLaunchScreen
import com.zenratec.bettor_time.toothpick.module.FlowNavigationModule
import com.zenratec.bettor_time.ui.global.FlowFragment
import javax.inject.Inject
import moxy.MvpView
import ru.terrakok.cicerone.Router
import toothpick.Scope
import toothpick.Toothpick

class SettingsFlowFragment : FlowFragment(), MvpView {

    override val parentScopeName = "server scope"

    @Inject
    lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
        // Skipped when the fragment manager has restored children after recreation, so the
        // Settings screen is not added a second time.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.setLaunchScreen(Screens.Settings)
        }
    }

    override fun onExit() {
        router.exit()
    }

    override fun scopeModuleInstaller(scope: Scope) {
        scope.installModules(
            FlowNavigationModule(scope.getInstance(Router::class.java))
        )
    }

}
