/*
 * Hosts the bettor-time navigation flow as a fragment whose Toothpick scope sits under the scope
 * named "server scope". That scope receives the flow navigation module and a SupportAppScreen
 * built from the tab argument. onCreate injects the Router from the scope and opens the launch
 * screen only on a fresh start, and leaving the flow is forwarded to that Router.
 */
package com.zenratec.bettor_time.ui.bettor_time

import android.os.Bundle
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.extensions.argument
import com.zenratec.bettor_time.extensions.setLaunchScreen
import com.zenratec.bettor_time.toothpick.module.FlowNavigationModule
import com.zenratec.bettor_time.ui.global.FlowFragment
import moxy.MvpView
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.Router
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import javax.inject.Inject

class BettorTimeFlowFragment : FlowFragment(), MvpView {

    override val parentScopeName: String = "server scope"

    @Inject
    lateinit var router: Router

    /**
     * Read lazily from the arguments set by create; null when create received null.
     */
    private val tabKey by argument<String?>(KEY_TAB_POSITION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val scope: Scope = this.scope
        Toothpick.inject(this,scope)
        // Child fragments restored after recreation are kept, so the launch screen is added only
        // when none exist yet.
        if (childFragmentManager.fragments.isEmpty()) {
            navigator.setLaunchScreen(Screens.BettorTime)
        }
    }

    override fun scopeModuleInstaller(scope: Scope) {
        // The Router is fetched from the scope before these modules are installed, so it comes
        // from bindings already reachable at that point.
        scope.installModules(
                FlowNavigationModule(scope.getInstance(Router::class.java)),
                object : Module() {
                    init {
                        // Screens.tabFromString maps the tab argument, which may be null, to the
                        // screen bound as SupportAppScreen in this scope.
                        bind(SupportAppScreen::class.java).toInstance(Screens.tabFromString(tabKey))
                    }
                }
        )
    }

    override fun onExit() {
        router.exit()
    }

    companion object {
        private const val KEY_TAB_POSITION = "key tab position"

        /**
         * Stores the tab key in the arguments Bundle, which survives fragment recreation, unlike
         * constructor parameters.
         */
        fun create(tabKey: String?): BettorTimeFlowFragment {
            return BettorTimeFlowFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TAB_POSITION, tabKey)
                }
            }
        }
    }
}
