/*
 * Hosts the registration flow in its own DI scope. It installs flow-local navigation built from
 * the parent Router, plus one RegistrationWizard shared as a singleton by every screen resolved
 * from this scope. It then injects both. On creation it either restores the wizard's saved state
 * or opens the launch screen. The wizard is written into the fragment's instance state so it
 * survives recreation.
 */
package com.zenratec.bettor_time.ui.registration

import android.os.Bundle
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.extensions.setLaunchScreen
import com.zenratec.bettor_time.presentation.registration.wizard.RegistrationWizard
import com.zenratec.bettor_time.toothpick.module.FlowNavigationModule
import com.zenratec.bettor_time.ui.global.FlowFragment
import javax.inject.Inject
import moxy.MvpView
import ru.terrakok.cicerone.Router
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

class RegistrationFlowFragment : FlowFragment(), MvpView {

    @Inject
    lateinit var router: Router

    @Inject
    lateinit var registrationWizard: RegistrationWizard


    override fun scopeModuleInstaller(scope: Scope) {
        scope.installModules(
            FlowNavigationModule(scope.getInstance(Router::class.java)),
            object : Module() {
                init {
                    bind(RegistrationWizard::class.java).singleton()
                }
            }
        )
    }

    override val parentScopeName = "server scope"


    override fun onExit() {
        router.exit()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The router and wizard are lateinit and cannot be used before this injection.
        Toothpick.inject(this, this.scope)
        // State is restored only when saved state exists and child screens are already attached. A
        // first launch, with null state, starts fresh at Screens.Launch.
        if (savedInstanceState != null && childFragmentManager.fragments.isNotEmpty())
            registrationWizard.restoreState(savedInstanceState)
        else navigator.setLaunchScreen(Screens.Launch)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Counterpart of restoreState in onCreate; what is written here is what the wizard gets
        // back after recreation.
        registrationWizard.saveState(outState)
    }

}
