/*
 * Shows the daily time-limit blocking screen. Clicks, swipe-to-refresh, dialog results and
 * hidden-state changes all go to a LimitBlockingPresenter, and the presenter drives the screen
 * back through the LimitBlockingView methods. The screen switches between a setting state, where a
 * limit can be set, and an edit state, which shows the used/limit gauge and the per-app usage
 * list. Dialogs open on the child fragment manager under fixed tags, so at most one of each kind
 * is shown at a time. One LimitBlockingAdapter backs the list and gets new app statistics on each
 * setLimitData call.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.limit

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.UsedLimitStatistic
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.limit.LimitBlockingPresenter
import com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.limit.LimitBlockingView
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.limit.list.LimitBlockingAdapter
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.ListItemDivider
import com.zenratec.bettor_time.ui.global.dialogs.ChangeAppModeDialog
import com.zenratec.bettor_time.ui.global.dialogs.SelectTimeDialog
import kotlinx.android.synthetic.main.fragment_blocking_limit.*
import moxy.ktx.moxyPresenter

class LimitBlockingFragment : BaseFragment(), LimitBlockingView, SelectTimeDialog.Listener,
    ErrorDialog.Listener {

    /**
     * Tags used to look up dialogs that are already open in childFragmentManager. If a tag changes
     * between showing and lookup, a second copy can be stacked on top of an open dialog.
     */
    companion object {
        const val KEY_TIME_SETTING_DIALOG = "key time setting dialog"
        const val KEY_CHANGE_APP_MODE_DIALOG = "key change app mode dialog"
    }

    /**
     * The presenter comes from the injection scope through moxyPresenter. Moxy keeps it across
     * configuration changes and attaches the recreated view to it.
     */
    private val presenter by moxyPresenter { scope.getInstance(LimitBlockingPresenter::class.java) }

    override val layoutRes = R.layout.fragment_blocking_limit

    /**
     * This adapter is a field, not part of the view, so it lives as long as the fragment instance
     * and is reattached to each new RecyclerView in onViewCreated.
     */
    private val rvAdapter = LimitBlockingAdapter()

    /**
     * Sends every user action to the presenter and sets up the app list. The list gets a divider
     * with the size_1 dimension passed as its horizontal margin.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        srlBlockingLimit.setOnRefreshListener { presenter.onRefreshed() }
        tvBlockingLimitSet.setOnClickListener { presenter.onSetTimeClicked() }
        tvBlockingLimitEdit.setOnClickListener { presenter.onEditTimeClicked() }
        rvBlockingLimitApps.apply {
            adapter = rvAdapter
            layoutManager = LinearLayoutManager(rvBlockingLimitApps.context)
            val marginHorizontal = resources.getDimensionPixelOffset(R.dimen.size_1)
            val dividerDrawable = resources.getDrawable(R.drawable.list_item_divider)
            rvBlockingLimitApps.addItemDecoration(ListItemDivider(dividerDrawable, marginHorizontal))
        }
    }

    /**
     * The blocking object's used and limit values go to the gauge. The per-app statistics replace
     * the list contents through the adapter's diff.
     */
    override fun setLimitData(data: UsedLimitStatistic) {
        tlpBlockingLimitEdit.setTime(data.blockingObject.used, data.blockingObject.limit)
        rvAdapter.setItems(data.apps)
    }

    /**
     * The tag lookup stops a second dialog from opening if the presenter asks again while one is
     * still showing. The chosen time comes back through onSelectTimeDialogSubmit.
     */
    override fun showSelectTimeDialog() {
        if (childFragmentManager.findFragmentByTag(KEY_TIME_SETTING_DIALOG) == null) {
            SelectTimeDialog().show(childFragmentManager, KEY_TIME_SETTING_DIALOG)
        }
    }

    /**
     * With editMode true, the setting block and daily limit header are hidden, the edit block and
     * app list are shown, and pull-to-refresh is enabled. With false, the reverse happens and
     * refreshing is disabled.
     */
    override fun showEditView(editMode: Boolean) {
        llBlockingLimitSetting.visible(!editMode)
        tvwhDailyLimitHeader.visible(!editMode)
        llBlockingLimitEdit.visible(editMode)
        rvBlockingLimitApps.visible(editMode)
        srlBlockingLimit.isEnabled = editMode
    }

    /**
     * Mirrors the presenter's loading state on the spinner, so the spinner also stops after a
     * refresh the user started.
     */
    override fun showProgress(isRefreshing: Boolean) {
        srlBlockingLimit.isRefreshing = isRefreshing
    }

    /**
     * Delegates to BaseFragment's overload with true as its first argument. The confirmation
     * returns through onErrorDialogSubmit.
     */
    override fun showErrorDialog(dialogId: String, message: String?, bundle: Bundle?) {
        showErrorDialog(true, dialogId, message, bundle)
    }

    /**
     * Uses the same single-instance guard as the time dialog. The blocking type and object reach
     * the dialog through newInstance.
     */
    override fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject) {
        if (childFragmentManager.findFragmentByTag(KEY_CHANGE_APP_MODE_DIALOG) == null) {
            ChangeAppModeDialog
                    .newInstance(blockingType, blockingObject)
                    .show(childFragmentManager, KEY_CHANGE_APP_MODE_DIALOG)
        }
    }

    /**
     * The dialog callbacks only forward to the presenter, which holds all the handling logic.
     */
    override fun onSelectTimeDialogSubmit(hours: Int, minutes: Int) {
        presenter.onSelectTimeSubmitClicked(hours, minutes)
    }

    override fun onErrorDialogSubmit(dialogId: String, bundle: Bundle?) {
        presenter.onErrorDialogSubmitClicked(dialogId, bundle)
    }

    /**
     * Forwarded because this tab can be hidden and shown again without being destroyed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter.onHiddenChanged(hidden)
    }

    /**
     * Controlled separately from showEditView, so the presenter sets the header independently of
     * the edit state.
     */
    override fun showHeader(show: Boolean) {
        tvwhBlockingTimeLimitHeader.visible(show)
    }

}
