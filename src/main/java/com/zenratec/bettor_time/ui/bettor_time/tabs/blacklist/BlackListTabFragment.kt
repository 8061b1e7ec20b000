/*
 * Shows one tab of apps in a paged list for a single BlackListTabMode, acting as the view of a
 * Moxy presenter. newInstance stores the mode in the arguments. The tabMode delegate reads it
 * back, and scopeModuleInstaller binds it into the Toothpick scope that the presenter is taken
 * from. The presenter then drives the screen through setApps, isDisabled, showModeInfo, messages
 * and error dialogs. Row clicks and error-dialog submits go back to the presenter, and refresh
 * state is forwarded to the parent fragment.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.App
import com.zenratec.bettor_time.extensions.BundleExtractorDelegate
import com.zenratec.bettor_time.extensions.putEnum
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist.BlackListTabPresenter
import com.zenratec.bettor_time.presentation.bettor_time.tabs.blacklist.BlackListTabView
import com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.list.BlackListPagedAdapter
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.ListItemDivider
import kotlinx.android.synthetic.main.fragment_black_list_tab.*
import moxy.ktx.moxyPresenter
import toothpick.Scope
import toothpick.config.Module

class BlackListTabFragment : BaseFragment(), BlackListTabView, ErrorDialog.Listener {

    /**
     * Implemented by the parent fragment, because this tab has no refresh indicator of its own;
     * setRefreshing is forwarded here.
     */
    interface Listener {
        fun blackListTabSetRefreshing(isRefreshing: Boolean)
    }

    companion object {
        private const val KEY_TAB_MODE = "key tab mode"

        /**
         * Create tabs through this factory rather than the constructor, because the tabMode
         * delegate throws when the arguments lack the mode.
         */
        fun newInstance(mode: BlackListTabMode): BlackListTabFragment {
            return BlackListTabFragment().apply {
                arguments = Bundle().apply {
                    putEnum(KEY_TAB_MODE, mode)
                }
            }
        }
    }

    override val layoutRes: Int
        get() = R.layout.fragment_black_list_tab

    // The mode is stored in the arguments as the enum's ordinal
    private val tabMode: BlackListTabMode by BundleExtractorDelegate { thisRef: Fragment ->
        val bundle = thisRef.arguments
        // Missing arguments or a missing key fail at once with NullPointerException, and an
        // out-of-range stored int would make values() throw ArrayIndexOutOfBoundsException.
        if (bundle != null && bundle.containsKey(KEY_TAB_MODE)) {
            BlackListTabMode.values()[bundle.getInt(KEY_TAB_MODE)]
        } else {
            throw NullPointerException("You must provide $KEY_TAB_MODE as parameter")
        }
    }

    /**
     * The presenter comes from this fragment's scope, so it can only receive the mode if the
     * binding from scopeModuleInstaller is already installed in that scope.
     */
    private val presenter by moxyPresenter {
        scope.getInstance(BlackListTabPresenter::class.java)
    }

    private lateinit var listener: Listener

    private val blackListPagedAdapter = BlackListPagedAdapter {
        presenter.onAppItemClicked(it)
    }

    /**
     * Reading tabMode here touches the arguments, so the bundle set by newInstance must already be
     * attached.
     */
    override fun scopeModuleInstaller(scope: Scope) {
        scope.installModules(object : Module() {
            init {
                bind(BlackListTabMode::class.java).toInstance(tabMode)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This cast is unchecked, so the fragment must be a child of a fragment that implements
        // Listener, otherwise onCreate throws here.
        listener = parentFragment as Listener
    }

    override fun onErrorDialogSubmit(dialogId: String, args: Bundle?) {
        presenter.onErrorDialogSubmitClicked(dialogId, args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.rvBlackListTabApps.apply {
            adapter = blackListPagedAdapter
            // With nested scrolling off, the list does not pass its scroll events to an enclosing
            // scrolling parent.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(this.context)
            // Each divider is inset at the start by the size_1 dimension.
            val marginStart = resources.getDimensionPixelOffset(R.dimen.size_1)
            val divider = resources.getDrawable(R.drawable.list_item_divider)
            addItemDecoration(ListItemDivider(divider, marginStart))
        }
    }

    override fun showModeInfo(mode: BlackListTabMode) {
        // SEARCH hides the header entirely, while the other modes fill in its title and
        // description.
        if (mode == BlackListTabMode.SEARCH) {
            tvwhBlackListHeader.visible(false)
        } else {
            // When the view is null, meaning it was not yet created or already destroyed, the
            // texts are left unset.
            view?.let {
                tvwhBlackListHeader.findViewById<TextView>(R.id.tvHeader).text =
                        with(mode) {
                            getString(
                                when (mode) {
                                    // Only SEARCH can reach the else branch, and it never gets
                                    // here, so BLOCKED's string acts as the fallback.
                                    BlackListTabMode.BLOCKED -> R.string.blocked_app
                                    BlackListTabMode.AVAILABLE -> R.string.available_app
                                    else -> R.string.blocked_app
                                }
                            )
                        }

                tvwhBlackListHeader.findViewById<TextView>(R.id.tvDescription).text =
                        with(mode) {
                            getString(
                                when (mode) {
                                    BlackListTabMode.BLOCKED -> R.string.list_restrict
                                    BlackListTabMode.AVAILABLE -> R.string.list_allow
                                    else -> R.string.list_restrict
                                }
                            )
                        }
            }
        }
    }

    /**
     * Switches the disabled look of every row at once, and the adapter rebinds all rows.
     */
    override fun isDisabled(value: Boolean) {
        blackListPagedAdapter.setIfAppDisabled(value)
    }

    override fun setApps(apps: PagedList<App>) {
        blackListPagedAdapter.submitList(apps)
    }

    override fun setRefreshing(value: Boolean) {
        listener.blackListTabSetRefreshing(value)
    }

    override fun showMessage(message: String) {
        showSnackMessage(message, R.dimen.size_9)
    }

    override fun showErrorDialog(dialogId: String, title: String?, args: Bundle?) {
        // Delegates to the BaseFragment overload, and the user's submit comes back through
        // onErrorDialogSubmit.
        showErrorDialog(true, dialogId, title, args)
    }

}
