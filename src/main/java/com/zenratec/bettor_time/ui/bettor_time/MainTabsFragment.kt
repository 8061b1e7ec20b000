/*
 * Hosts a toolbar with search and settings actions above a bottom navigation bar, and switches
 * between five tab fragments kept in the child fragment manager. Bottom bar, toolbar, search and
 * dialog input is passed to the presenter. The presenter drives the view back through selectTab,
 * setSearchState and the dialog methods. A tab switch hides the visible child fragment, caps it at
 * STARTED, and shows or adds the target. The toolbar title and visible menu items are then derived
 * from the selected tab, and only the blacklist tab offers search.
 */
package com.zenratec.bettor_time.ui.bettor_time

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.extensions.hideKeyboard
import com.zenratec.bettor_time.presentation.bettor_time.tabs.MainTabsPresenter
import com.zenratec.bettor_time.presentation.bettor_time.tabs.MainTabsView
import com.zenratec.bettor_time.ui.bettor_time.tabs.TabsListener
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.BlackListFragmentContainer
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.FragmentBackButtonListener
import com.zenratec.bettor_time.ui.global.dialogs.EstimateDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.fragment_main_tabs.*
import moxy.ktx.moxyPresenter
import ru.terrakok.cicerone.android.support.SupportAppScreen
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module

class MainTabsFragment : BaseFragment(),
    MainTabsView, TabsListener, EstimateDialog.Listener,
    FragmentBackButtonListener, ErrorDialog.Listener {

    private val presenter by moxyPresenter { scope.getInstance(MainTabsPresenter::class.java) }

    override val layoutRes: Int
        get() = R.layout.fragment_main_tabs

    override val alwaysCloseScope: Boolean
        get() = true

    /**
     * Fallback tab used in onViewCreated when no visible child fragment matches a known key. It
     * must be assigned before the view is first created, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tab: SupportAppScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toothpick.inject(this, scope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tbMainToolbar.run {
            inflateMenu(R.menu.menu_main_toolbar)
            setOnMenuItemClickListener {
                selectMenuAction(it.itemId)
                return@setOnMenuItemClickListener true
            }
            setSearchView(this)
        }
        // The tab is not switched here: the screen key goes to the presenter, and returning true
        // lets the bar mark the item as selected.
        bnvTabs.setOnNavigationItemSelectedListener {
            presenter.onTabSelected(toScreenTab(it.itemId).screenKey)
            true
        }

        // After recreation the child fragments survive, so the visible one's tag restores the tab;
        // for example, a visible fragment tagged with chartTab's key reselects the chart tab. On a
        // first start there are no children and the assigned tab is used.
        val currentScreen = when (getCurrentTabFragment()?.tag) {
            homeTab.screenKey -> homeTab
            chartTab.screenKey -> chartTab
            blackListTab.screenKey -> blackListTab
            blockingModeTab.screenKey -> blockingModeTab
            questionnairesTab.screenKey -> questionnairesTab
            else -> tab
        }
        selectTab(currentScreen)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResumed()
    }

    // The shown tab is the first child fragment that is not hidden.
    private fun getCurrentTabFragment(): BaseFragment? {
        val fragments = childFragmentManager.fragments
        for (fragment in fragments) {
            if (!fragment.isHidden) {
                return fragment as? BaseFragment
            }
        }
        return null
    }

    private fun setSearchView(toolbar: Toolbar) {
        val searchMenuItem = toolbar.menu.findItem(R.id.actionSearch)
        val searchView = searchMenuItem.actionView as SearchView
        // Collapsing the search item, by the user, onBackPressed or setToolbarInfo, always ends
        // the search in the presenter. Expanding returns true so the expansion proceeds.
        searchMenuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                presenter.onSearchFinish()
                return true
            }

            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                return true
            }
        })
        // The SearchView's internal close button and text field are looked up by their appcompat
        // ids and recoloured white for the toolbar.
        val closeImageView =
            searchView.findViewById(R.id.search_close_btn) as ImageView //close button
        val editText =
            searchView.findViewById(R.id.search_src_text) as EditText //edit_text which is inside search_view
        closeImageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        editText.setTextColor(Color.WHITE)
        editText.setHintTextColor(ContextCompat.getColor(toolbar.context,R.color.white_40))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled, so the SearchView does no default action
            // after the keyboard is hidden.
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchView.hideKeyboard()
                presenter.onSearchTextSubmit(query)
                return true
            }

            // Every keystroke is forwarded; returning false leaves any default handling in place.
            override fun onQueryTextChange(newText: String?): Boolean {
                presenter.onSearchTextChange(newText)
                return false
            }
        })
    }

    /**
     * Entering search notifies the blacklist container, if it is the visible tab, and hides
     * settings. Leaving search notifies it too, then reapplies the toolbar for the tab the bottom
     * bar currently has selected.
     */
    override fun setSearchState(search: Boolean) {
        if (search) {
            val blackListFragment = getCurrentTabFragment() as? BlackListFragmentContainer
            blackListFragment?.onSearchStart()
            tbMainToolbar.menu.findItem(R.id.actionSettings).isVisible = false
        } else {
            val blackListFragment = getCurrentTabFragment() as? BlackListFragmentContainer
            blackListFragment?.onSearchFinish()
            bnvTabs?.let {
                val selectedTab = toScreenTab(it.selectedItemId)
                setToolbarInfo(selectedTab, true)
            }
        }
    }

    private fun setToolbarInfo(tab: SupportAppScreen, fromSearch: Boolean) {
        if (fromSearch) {
            // Applied later and only if the tab is still the selected one.
            Handler().postDelayed({
                val selectedTabId = bnvTabs?.selectedItemId
                val tabId = tabToTabId(tab)
                if (selectedTabId == tabId)
                    setToolbarInfo(tab)
            },20)
        } else {
            setToolbarInfo(tab)
        }
    }

    private fun setToolbarInfo(tab: SupportAppScreen) {
        // Each tab maps to a title and whether the search action is offered. A screen key outside
        // the five tabs throws.
        val (stringRes, searchState) = when (tab.screenKey) {
            homeTab.screenKey -> R.string.main_stats to false
            chartTab.screenKey -> R.string.charts to false
            blackListTab.screenKey -> R.string.blacklist to true
            blockingModeTab.screenKey -> R.string.blocking_mode to false
            questionnairesTab.screenKey -> R.string.questionnairesTab to false
            else -> throw IllegalArgumentException("You must use only HomeFragment,ChartFragment,BlackListFragmentContainer or BlockingFragmentContainer.")
        }
        val searchMenuItem = tbMainToolbar.menu.findItem(R.id.actionSearch)
        // Switching to a tab without search collapses an open search, which also fires
        // onSearchFinish through the expand listener.
        if (!searchState && searchMenuItem.isActionViewExpanded) {
            searchMenuItem.collapseActionView()
        }
        tbMainToolbar.setTitle(stringRes)
        // Settings stays hidden while the search field is expanded.
        tbMainToolbar.menu.findItem(R.id.actionSettings).isVisible = !searchMenuItem.isActionViewExpanded
        searchMenuItem.isVisible = searchState
    }

    private fun selectMenuAction(menuItemId: Int) {
        when (menuItemId) {
            R.id.actionSearch -> presenter.onSearchClicked()
            R.id.actionSettings -> presenter.onSettingsClicked()
        }
    }

    /**
     * Back first closes an open search; only when search is closed is it passed to the presenter.
     */
    override fun onBackPressed() {
        val searchMenuItem = tbMainToolbar.menu.findItem(R.id.actionSearch)
        if (searchMenuItem.isActionViewExpanded) {
            searchMenuItem.collapseActionView()
        } else
            presenter.onBackPressed()
    }

    /**
     * A key from the presenter is resolved to a screen and shown directly, without going through
     * the bottom bar.
     */
    override fun selectTab(screenKey: String) {
        val tab = Screens.tabFromString(screenKey)
        selectTab(tab, false)
    }

    override fun showMessage(message: String) {
        showSnackMessage(message, R.dimen.size_9)
    }

    override fun scopeModuleInstaller(scope: Scope) {
        // Binds TabsListener to this fragment instance, so anything injected from this scope that
        // asks for a TabsListener gets this fragment.
        scope.installModules(
            object : Module() {
                init {
                    bind(TabsListener::class.java).toInstance(this@MainTabsFragment)
                }
            }
        )
    }

    /**
     * Mapping is by position in the bottom bar menu, indexes 0 to 4, so menu order must match the
     * tab order. An unknown id falls back to home, and a menu with fewer than five items makes
     * getItem throw.
     */
    private fun toScreenTab(itemId: Int): SupportAppScreen {
        val menu = bnvTabs.menu
        return when (itemId) {
            menu.getItem(0).itemId -> homeTab
            menu.getItem(1).itemId -> chartTab
            menu.getItem(2).itemId -> blackListTab
            menu.getItem(3).itemId -> blockingModeTab
            menu.getItem(4).itemId -> questionnairesTab
            else -> homeTab
        }
    }

    /**
     * Inverse of toScreenTab; an unrecognised screen maps to index 0, the home item.
     */
    private fun tabToTabId(tab: SupportAppScreen): Int {
        val index = when (tab) {
            homeTab -> 0
            chartTab -> 1
            blackListTab -> 2
            blockingModeTab -> 3
            questionnairesTab -> 4
            else -> 0
        }
        return bnvTabs.menu.getItem(index).itemId
    }

    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        showErrorDialog(true, dialogId, message, data)
    }

    override fun onErrorDialogSubmit(dialogId: String, bundle: Bundle?) {
        presenter.onErrorDialogSubmitClicked(dialogId, bundle)
    }

    override fun showEstimateDialog() {
        // The tag lookup keeps repeated calls from stacking a second estimate dialog on top of one
        // already shown.
        if (childFragmentManager.findFragmentByTag(KEY_ESTIMATE_DIALOG) == null) {
            EstimateDialog()
                .show(childFragmentManager, KEY_ESTIMATE_DIALOG)
        }
    }

    fun showQuestionnairesScreen() {
        presenter.showQuestionnairesScreen()
    }

    override fun onEstimateDialogLater() {
        presenter.onEstimateDialogLaterClicked()
    }

    override fun onEstimateDialogCancel() {
        presenter.onEstimateDialogCancelClicked()
    }

    override fun onEstimateDialogRate() {
        presenter.onEstimateDialogRateClicked()
    }

    /**
     * From search, only the bottom bar selection is changed. That fires the navigation listener,
     * so the switch goes through the presenter like a user tap.
     */
    override fun selectTab(tab: SupportAppScreen, fromSearch: Boolean) {
        if (fromSearch) {
            bnvTabs?.selectedItemId = tabToTabId(tab)
        } else {
            val from = getCurrentTabFragment()
            val to = childFragmentManager.findFragmentByTag(tab.screenKey)
            setToolbarInfo(tab, false)
            // Reselecting the visible tab still refreshes the toolbar but skips the transaction.
            if (from != null && to != null && from == to) {
                return
            }

            val transaction = childFragmentManager.beginTransaction()
            // A tab shown for the first time is added under its screen key, so later
            // findFragmentByTag calls and onViewCreated can recognise it. If tab.fragment is null,
            // nothing is added.
            if (to == null) {
                val fragment = tab.fragment
                fragment?.let { transaction.add(R.id.flBettorTimeTabsContainer, it, tab.screenKey) }
            }
            // Hidden tabs are capped at STARTED, so only the shown tab reaches RESUMED.
            if (from != null) {
                transaction.hide(from)
                    .setMaxLifecycle(from, Lifecycle.State.STARTED)
            }
            if (to != null) {
                transaction.show(to)
                    .setMaxLifecycle(to, Lifecycle.State.RESUMED)
            }
            // commit is asynchronous, so childFragmentManager.fragments may not reflect this
            // switch until the transaction runs.
            transaction.commit()
        }
    }

    interface SearchViewListener {
        fun onSearchStart()

        fun onSearchFinish()
    }

    companion object {
        /**
         * Tag used to detect an estimate dialog that is already showing.
         */
        private const val KEY_ESTIMATE_DIALOG = "key estimate dialog"

        /**
         * The tab screens are compared by screenKey in most places, but by equality in tabToTabId.
         */
        private val homeTab = Screens.HomeFragmentTab
        private val chartTab = Screens.ChartFragmentTab
        private val blackListTab = Screens.BlackListFragmentTab
        private val blockingModeTab = Screens.BlockingFragmentTab
        private val questionnairesTab = Screens.QuestionnairesTab
    }
}
