/*
 * Hosts the blacklist screens as child fragments inside flBlackListContainer. A two-tab TabLayout
 * covers the blocked and available lists, while the search screen has no tab of its own. Tab
 * clicks go to the BlackListPresenter as screen keys, and the presenter answers through selectTab,
 * setSearchState and the progress and dialog methods. Which child is current is the only shared
 * state: it is looked up on demand from the child fragment manager, and every switch commits at
 * once so that lookup stays current.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.extensions.hideKeyboard
import com.zenratec.bettor_time.extensions.onTabSelected
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist.BlackListPresenter
import com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist.BlackListView
import com.zenratec.bettor_time.ui.bettor_time.InformationCard
import com.zenratec.bettor_time.ui.bettor_time.MainTabsFragment
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.dialogs.ChangeAppModeDialog
import moxy.ktx.moxyPresenter
import ru.terrakok.cicerone.android.support.SupportAppScreen

class BlackListFragmentContainer : BaseFragment(),
    BlackListView,
    ErrorDialog.Listener,
    BlackListTabFragment.Listener,
    MainTabsFragment.SearchViewListener {

    companion object {

        private const val KEY_CHANGE_APP_MODE_DIALOG = "key change app mode dialog"

        /**
         * Screen objects for the three children; their screenKey doubles as the fragment tag, and
         * the mapping functions below compare against these same instances.
         */
        private val blocked = Screens.BlackListFragmentBlocked
        private val available = Screens.BlackListFragmentAvailable
        private val search = Screens.BlackListFragmentSearch
    }

    private val presenter by moxyPresenter { scope.getInstance(BlackListPresenter::class.java) }

    // First child fragment that is not hidden
    private val currentTabFragment: BaseFragment?
        get() {
            // Detached children drop out of this list, so in practice it yields the tab attached
            // by the last selectTab, or null before any tab has been added.
            for (fragment in childFragmentManager.fragments) {
                if (!fragment.isHidden) {
                    return fragment as? BaseFragment
                }
            }
            return null
        }

    override val layoutRes = R.layout.fragment_black_list_container

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val currentTabFragment = currentTabFragment
        // On first creation, available is added first and then blocked, which detaches it, leaving
        // both children built and blocked showing at tab 0. After recreation, the restored child
        // is reselected by its tag.
        if (currentTabFragment == null) {
            selectTab(available, false)
            selectTab(blocked, true)
        } else {
            selectTab(tabFromKey(currentTabFragment.tag), true)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter.onHiddenChanged(hidden)
    }

    override fun onSearchStart() {
        presenter.onSearchStart()
    }

    override fun onSearchFinish() {
        presenter.onSearchFinish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TabLayout>(R.id.tlBlackListMode).onTabSelected {
            presenter.onTabSelected(toScreenTab(it).screenKey)
        }
        requireView().findViewById<InformationCard>(R.id.llBlackListTabDisableContainer).setOnClickListener {
            presenter.onDisableContainerClicked()
        }
    }

    /**
     * Only the blocked and available keys map to themselves; null, the search key and anything
     * else fall back to blocked.
     */
    private fun tabFromKey(key: String?): SupportAppScreen = when (key) {
        blocked.screenKey -> blocked
        available.screenKey -> available
        else -> blocked
    }

    private fun toScreenTab(tab: TabLayout.Tab): SupportAppScreen = when (tab.position) {
        0 -> blocked
        1 -> available
        else -> blocked
    }

    /**
     * Inverse of toScreenTab; search and any other screen report position 0, so entering search
     * leaves the first tab selected.
     */
    private fun toTabPosition(tab: SupportAppScreen): Int = when (tab) {
        blocked -> 0
        available -> 1
        else -> 0
    }

    override fun onResume() {
        super.onResume()
        presenter.onResumed()
    }

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        setAnalyticsCurrentScreen(firebaseAnalytics, BlackListFragmentContainer::class.java.simpleName)
    }

    override fun setRefreshing(refreshing: Boolean) {
        requireView().findViewById<View>(R.id.ipBlackListProgress).visible(refreshing)
    }

    override fun blackListTabSetRefreshing(refreshing: Boolean) {
        requireView().findViewById<View>(R.id.ipBlackListProgress).visible(refreshing)
    }

    override fun showProgress(show: Boolean) {
        // The child container is hidden while the progress indicator shows, and shown again when
        // it hides.
        requireView().findViewById<View>(R.id.flBlackListContainer).visible(!show)
        requireView().findViewById<View>(R.id.ipBlackListProgress).visible(show)
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        showErrorDialog(true, dialogId, message, data)
    }

    override fun showMessage(message: String) {
        showSnackMessage(message, R.dimen.size_9)
    }

    override fun showDisable(show: Boolean) {
        requireView().findViewById<View>(R.id.llBlackListTabDisableContainer).visible(show)
    }

    override fun onErrorDialogSubmit(dialogId: String, data: Bundle?) {
        presenter.onErrorDialogSubmitClicked(dialogId, data)
    }

    override fun setSearchState(search: Boolean) {
        // While searching, the tab strip is hidden and the search child replaces the list; leaving
        // search always returns to blocked, whichever tab was open before.
        requireView().findViewById<View>(R.id.tlBlackListMode).visible(!search)
        selectTab(if (search) Companion.search else blocked, true)
    }

    override fun selectTab(tabKey: String) {
        // Switch requested by the presenter by key; passing false leaves the TabLayout selection
        // untouched and only swaps the child fragment.
        selectTab(tabFromKey(tabKey), false)
    }

    override fun removeSearchText() {
        view?.hideKeyboard()
    }

    override fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject) {
        if (childFragmentManager.findFragmentByTag(KEY_CHANGE_APP_MODE_DIALOG) == null) {
            ChangeAppModeDialog.newInstance(blockingType, blockingObject).show(childFragmentManager, KEY_CHANGE_APP_MODE_DIALOG)
        }
    }

    private fun selectTab(tab: SupportAppScreen, searchSyncTabs: Boolean) {
        val tabPosition = toTabPosition(tab)
        // The tab strip is synced before the fragment swap, and only when asked, so
        // presenter-driven switches keep the strip as the user left it.
        if (searchSyncTabs) {
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tlBlackListMode)
            if (tabLayout.selectedTabPosition != tabPosition) {
                tabLayout.getTabAt(tabPosition)?.select()
            }
        }
        val currentFragment = currentTabFragment
        val newFragment = childFragmentManager.findFragmentByTag(tab.screenKey)
        // Nothing to do when the wanted child is already the attached one.
        if (currentFragment != null && newFragment != null && currentFragment == newFragment) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        // A missing child is created from the screen and added under its screenKey tag, so later
        // findFragmentByTag and tabFromKey calls find it; a screen with no fragment adds nothing.
        if (newFragment == null) {
            val createdFragment = tab.fragment
            if (createdFragment != null) {
                transaction.add(R.id.flBlackListContainer, createdFragment, tab.screenKey)
            }
        }
        if (currentFragment != null) {
            // The outgoing child is detached and capped at STARTED, while an existing incoming
            // child is reattached and allowed to reach RESUMED; a newly added child gets no cap
            // here.
            transaction.detach(currentFragment)
            transaction.setMaxLifecycle(currentFragment, Lifecycle.State.STARTED)
        }
        if (newFragment != null) {
            transaction.attach(newFragment)
            transaction.setMaxLifecycle(newFragment, Lifecycle.State.RESUMED)
        }
        // Run at once, so currentTabFragment returns the new child on the next call.
        transaction.commitNow()
    }
}
