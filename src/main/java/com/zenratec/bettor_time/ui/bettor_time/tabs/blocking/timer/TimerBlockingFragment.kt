/*
 * Hosts the blocking-timer screen and forwards its clicks and dialog results to the injected
 * presenter. The presenter drives the screen back through the view methods: it shows the remaining
 * time, switches between edit and set layouts, and opens the time, error and app-mode dialogs.
 * Each dialog is a child fragment looked up by a fixed tag, so it is created at most once. Results
 * come back through the SelectTimeDialog and ErrorDialog listener callbacks. tabsListener must be
 * assigned from outside before the presenter asks for a tab switch.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.timer

import android.os.Bundle
import android.view.View

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.Screens
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.timer.TimerBlockingPresenter
import com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.timer.TimerBlockingView
import com.zenratec.bettor_time.ui.bettor_time.tabs.TabsListener
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.ErrorDialog
import com.zenratec.bettor_time.ui.global.dialogs.ChangeAppModeDialog
import com.zenratec.bettor_time.ui.global.dialogs.SelectTimeDialog

import kotlinx.android.synthetic.main.fragment_blocking_timer.*

import moxy.ktx.moxyPresenter

import ru.terrakok.cicerone.android.support.SupportAppScreen

import toothpick.Toothpick

class TimerBlockingFragment : BaseFragment(), TimerBlockingView, SelectTimeDialog.Listener,
    ErrorDialog.Listener {

    companion object {
        /**
         * Fragment tags that identify the dialogs in childFragmentManager, used both to find an
         * existing dialog and to show a new one.
         */
        const val KEY_TIME_SETTING_DIALOG = "key time setting dialog"
        const val KEY_CHANGE_APP_MODE_DIALOG = "key change app mode dialog"
    }

    override val layoutRes = R.layout.fragment_blocking_timer

    private val presenter by moxyPresenter {
        scope.getInstance(TimerBlockingPresenter::class.java)
    }

    /**
     * Not set here; reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var tabsListener: TabsListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects this fragment's members from the scope that also supplies the presenter.
        Toothpick.inject(this, scope)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvBlockingTimerEdit.setOnClickListener { presenter.onEditClicked() }
        tvBlockingTimer.setOnClickListener { presenter.onTimerClicked() }
        tvBlockingTimerBlacklist.setOnClickListener { presenter.onBlackListClicked() }
    }

    override fun onSelectTimeDialogSubmit(hour: Int, minute: Int) {
        presenter.onSelectTimeSubmitClicked(hour, minute)
    }

    override fun onErrorDialogSubmit(dialogId: String, dialogData: Bundle?) {
        presenter.onErrorDialogSubmitClicked(dialogId, dialogData)
    }

    override fun setTimerData(timeRemaining: Long) {
        tmrvBlockingTimerEdit.setTime(timeRemaining)
    }

    override fun showSelectTimeDialog() {
        // A dialog already attached under this tag, for example after a second tap, stops a
        // duplicate from being stacked on top.
        if (childFragmentManager.findFragmentByTag(KEY_TIME_SETTING_DIALOG) == null) {
            val dialog = SelectTimeDialog()
            dialog.show(childFragmentManager, KEY_TIME_SETTING_DIALOG)
        }
    }

    override fun showErrorDialog(dialogId: String, errorMsg: String?, dialogData: Bundle?) {
        showErrorDialog(true, dialogId, errorMsg, dialogData)
    }

    override fun showChangeAppModeDialog(
        blockingType: BlockingType,
        blockingObject: BlockingObject
    ) {
        if (childFragmentManager.findFragmentByTag(KEY_CHANGE_APP_MODE_DIALOG) == null) {
            val dialog = ChangeAppModeDialog.newInstance(blockingType, blockingObject)
            dialog.show(childFragmentManager, KEY_CHANGE_APP_MODE_DIALOG)
        }
    }

    override fun selectTab(tab: SupportAppScreen) {
        tabsListener.selectTab(Screens.BlackListFragmentTab)
    }

    /**
     * true shows only the edit container, and false shows the header and set container while
     * hiding the edit container.
     */
    override fun showEditView(showEdit: Boolean) {
        tvwhTimerHeader.visible(!showEdit)
        llBlockingTimerSetContainer.visible(!showEdit)
        llBlockingTimerEditContainer.visible(showEdit)
    }
}
