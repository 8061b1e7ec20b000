package com.zenratec.bettor_time.ui.bettor_time.tabs.questionnaires

import android.os.Bundle
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.extensions.setLaunchScreen
import com.zenratec.bettor_time.toothpick.module.FlowNavigationModule
import com.zenratec.bettor_time.ui.global.FlowFragment
import moxy.MvpView
import ru.terrakok.cicerone.Router
import toothpick.Scope
import toothpick.Toothpick
import javax.inject.Inject

class QuestionnairesFlowFragment : FlowFragment(), MvpView {
    @Inject
    lateinit var router: Router

    /**
     * Name of the parent Toothpick scope this flow's scope is opened under.
     */
    override val parentScopeName: String = "server scope"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen after super.onCreate so the scope already exists for this
        // fragment.
        Toothpick.inject(this, scope)
        //if root fragment of flow was cleared, we have to launch initial screen ourself
        if (childFragmentManager.fragments.isEmpty()) {
            // On restore the child fragments come back by themselves; launching again here would
            // stack a second screen.
            navigator.setLaunchScreen(Screens.Questionnaires)
        }
    }

    override fun onExit() {
        router.exit()
    }

    override fun scopeModuleInstaller(scope: Scope) {
        //flow navigation built on the router from the given scope
        val router = scope.getInstance(Router::class.java)
        // The router is read from the scope before the module is installed, so the flow's
        // navigation uses it.
        scope.installModules(FlowNavigationModule(router))
    }
}
