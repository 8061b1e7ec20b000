/*
 * Renders the block screen for a given app package and passes user events to a Moxy presenter. The
 * package name travels in the fragment arguments and is used only to set the app icon. Back
 * presses and each resume go to the presenter, which is taken from the fragment's DI scope.
 */
package com.zenratec.bettor_time.ui.block

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.extensions.argument
import com.zenratec.bettor_time.extensions.setImageIconByPackageName
import com.zenratec.bettor_time.presentation.block.BlockPresenter
import com.zenratec.bettor_time.presentation.block.BlockView
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.FragmentBackButtonListener
import moxy.ktx.moxyPresenter

class BlockFragment : BaseFragment(), BlockView, FragmentBackButtonListener {

    companion object {
        private const val PACKAGE_NAME = "package name"
        /**
         * Keeping the package name in arguments lets it survive fragment recreation, unlike a
         * constructor field.
         */
        fun newInstance(packageName: String) = BlockFragment().apply {
            arguments = Bundle().apply { putString(PACKAGE_NAME, packageName) }
        }
    }

    override val parentScopeName: String = "server scope"
    override val layoutRes: Int = R.layout.fragment_block

    private val packageName: String? by argument(PACKAGE_NAME)

    /**
     * The presenter comes from the fragment's Toothpick scope; Moxy keeps it across configuration
     * changes.
     */
    private val presenter by moxyPresenter {
        scope.getInstance(BlockPresenter::class.java)
    }

    /**
     * Back handling is left to the presenter, so the fragment does not pop itself.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, including returns from other screens.
        presenter.onResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null package name is passed on as an empty string.
        requireView().findViewById<ImageView>(R.id.ivBlockIcon).setImageIconByPackageName(packageName.orEmpty())
    }

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        // The reported screen name is the class's simple name, "BlockFragment".
        val screenName = BlockFragment::class.java.simpleName
        setAnalyticsCurrentScreen(firebaseAnalytics, screenName)
    }

}
