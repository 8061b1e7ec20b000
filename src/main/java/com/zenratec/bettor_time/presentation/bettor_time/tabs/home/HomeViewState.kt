/*
 * Records each home view call as a command in a Moxy queue, forwards it to all attached views,
 * then lets the command's strategy decide what stays queued. Every method follows the same order:
 * build the command, beforeApply, stop if no view is attached, call each view, afterApply.
 * AddToEndSingle commands replace any earlier command of the same class and stay for replay.
 * Run-once commands are removed in afterApply, so they remain only when no view was attached to
 * run them. Each inner class captures one call's arguments so the queue can replay it.
 */
package com.zenratec.bettor_time.presentation.bettor_time.tabs.home

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.MainGamblingUsageStatistic
import com.zenratec.bettor_time.entities.MainStatistic
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `HomeView$$State` : MvpViewState<HomeView>(), HomeView {
    /**
     * Suppose the calls are showTips(true), showDisable(false), showTips(false). The queue is then
     * ShowDisable(false) followed by ShowTips(false), since the new tips command replaces the old
     * one and moves to the end.
     */
    override fun showTips(show: Boolean) {
        val command = ShowTipsCommand(show)
        viewCommands.beforeApply(command)
        // Stopping before afterApply keeps the command queued. beforeApply has already stored it,
        // so a later view still gets this state.
        if (hasNotView()) return
        for (view in views) {
            view.showTips(show)
        }
        // This is a no-op under AddToEndSingleStrategy, so the tips value remains for views that
        // attach later.
        viewCommands.afterApply(command)
    }

    override fun showDisable(isDisableMode: Boolean) {
        val command = ShowDisableCommand(isDisableMode)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showDisable(isDisableMode)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This is a run-once command. If a view is attached, it shows the dialog and afterApply then
     * removes the command. If not, the command waits in the queue and is shown once on attach.
     */
    override fun showErrorDialog(dialogId: String, message: String?, data: Bundle?) {
        val command = ShowErrorDialogCommand(dialogId, message, data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showErrorDialog(dialogId, message, data)
        }
        // Drops the command so that a view recreated later does not show the same error dialog
        // again.
        viewCommands.afterApply(command)
    }

    /**
     * Only the latest main statistic is kept; calling twice before a view attaches replays just
     * the second value.
     */
    override fun setMainStatistic(mainStatistic: MainStatistic) {
        val command = SetMainStatisticCommand(mainStatistic)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setMainStatistic(mainStatistic)
        }
        viewCommands.afterApply(command)
    }

    /**
     * This runs once per call. Two calls made while no view is attached keep both commands, and
     * both dialogs are requested in call order when a view attaches.
     */
    override fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject) {
        val command = ShowChangeAppModeDialogCommand(blockingType, blockingObject)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showChangeAppModeDialog(blockingType, blockingObject)
        }
        viewCommands.afterApply(command)
    }

    override fun showMessage(message: String) {
        val command = ShowMessageCommand(message)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showMessage(message)
        }
        viewCommands.afterApply(command)
    }

    /**
     * When views are attached, every attached view is asked for the permission. afterApply then
     * removes the command so that re-attaching does not ask again.
     */
    override fun requestOverlayPermission() {
        val command = RequestOverlayPermissionCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.requestOverlayPermission()
        }
        viewCommands.afterApply(command)
    }

    override fun showRequestOverlayPermissionDialog() {
        val command = ShowRequestOverlayPermissionDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showRequestOverlayPermissionDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * Suppose startAnimationIfNeeded(0.4f, 0.6f, date) is followed by another call. The second
     * command replaces the first, so a view restored later receives only the second set of values.
     */
    override fun startAnimationIfNeeded(you: Float, others: Float, date: String) {
        val command = StartAnimationIfNeededCommand(you, others, date)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.startAnimationIfNeeded(you, others, date)
        }
        viewCommands.afterApply(command)
    }

    override fun setAnalyticsCurrentScreen(firebaseAnalytics: FirebaseAnalytics) {
        val command = SetAnalyticsCurrentScreenCommand(firebaseAnalytics)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setAnalyticsCurrentScreen(firebaseAnalytics)
        }
        viewCommands.afterApply(command)
    }

    /**
     * setRefreshing and showProgress use separate command classes, so each keeps its own last
     * value. Calling setRefreshing(true) and then showProgress(false) leaves both queued.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        val command = SetRefreshingCommand(isRefreshing)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.setRefreshing(isRefreshing)
        }
        viewCommands.afterApply(command)
    }

    override fun showProgress(show: Boolean) {
        val command = ShowProgressCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showProgress(show)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Unlike showProgress, this command is removed after it runs. A view attached later therefore
     * gets neither the show call nor the hide call, unless no view was attached at the time.
     */
    override fun showFullScreenProgress(show: Boolean) {
        val command = ShowFullScreenProgressCommand(show)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showFullScreenProgress(show)
        }
        viewCommands.afterApply(command)
    }

    override fun showGamblingStatisticsDialog() {
        val command = ShowGamblingStatisticsDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showGamblingStatisticsDialog()
        }
        viewCommands.afterApply(command)
    }

    override fun showGamblingStatisticsHelpDialog() {
        val command = ShowGamblingStatisticsHelpDialogCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.showGamblingStatisticsHelpDialog()
        }
        viewCommands.afterApply(command)
    }

    /**
     * The command holds the list reference that was passed in, not a copy, so replay hands the
     * view that same list object.
     */
    override fun updateGamblingStatistic(gamblingUsageStatistic: List<MainGamblingUsageStatistic>) {
        val command = UpdateGamblingStatisticCommand(gamblingUsageStatistic)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) {
            view.updateGamblingStatistic(gamblingUsageStatistic)
        }
        viewCommands.afterApply(command)
    }

    /**
     * Each command class stores its arguments in vals because replay happens after the original
     * call has returned.
     */
    inner class ShowTipsCommand (show: Boolean) : ViewCommand<HomeView>("showTips", AddToEndSingleStrategy::class.java) {
        val show = show

        override fun apply(view: HomeView) {
            view.showTips(show)
        }
    }

    inner class ShowDisableCommand (isDisableMode: Boolean) : ViewCommand<HomeView>("showDisable", AddToEndSingleStrategy::class.java) {
        val isDisableMode = isDisableMode

        override fun apply(view: HomeView) {
            view.showDisable(isDisableMode)
        }
    }

    /**
     * The nullable message and data are stored as given and are passed through as null on replay.
     */
    inner class ShowErrorDialogCommand (dialogId: String, message: String?, data: Bundle?) : ViewCommand<HomeView>("showErrorDialog", OneExecutionStateStrategy::class.java) {
        val dialogId = dialogId
        val message = message
        val data = data

        override fun apply(view: HomeView) {
            view.showErrorDialog(dialogId, message, data)
        }
    }

    inner class SetMainStatisticCommand (mainStatistic: MainStatistic) : ViewCommand<HomeView>("setMainStatistic", AddToEndSingleStrategy::class.java) {
        val mainStatistic = mainStatistic

        override fun apply(view: HomeView) {
            view.setMainStatistic(mainStatistic)
        }
    }

    inner class ShowChangeAppModeDialogCommand (blockingType: BlockingType, blockingObject: BlockingObject) : ViewCommand<HomeView>("showChangeAppModeDialog", OneExecutionStateStrategy::class.java) {
        val blockingType = blockingType
        val blockingObject = blockingObject

        override fun apply(view: HomeView) {
            view.showChangeAppModeDialog(blockingType, blockingObject)
        }
    }

    inner class ShowMessageCommand (message: String) : ViewCommand<HomeView>("showMessage", OneExecutionStateStrategy::class.java) {
        val message = message

        override fun apply(view: HomeView) {
            view.showMessage(message)
        }
    }

    /**
     * Commands without arguments carry no fields, and every instance replays the same call.
     */
    inner class RequestOverlayPermissionCommand : ViewCommand<HomeView>("requestOverlayPermission", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.requestOverlayPermission()
        }
    }

    inner class ShowRequestOverlayPermissionDialogCommand : ViewCommand<HomeView>("showRequestOverlayPermissionDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showRequestOverlayPermissionDialog()
        }
    }

    /**
     * AddToEndSingleStrategy matches by this class, so a new animation command removes any earlier
     * one, whatever its values.
     */
    inner class StartAnimationIfNeededCommand (you: Float, others: Float, date: String) : ViewCommand<HomeView>("startAnimationIfNeeded", AddToEndSingleStrategy::class.java) {
        val you = you
        val others = others
        val date = date

        override fun apply(view: HomeView) {
            view.startAnimationIfNeeded(you, others, date)
        }
    }

    /**
     * Holds the analytics instance until a view runs the command. After that the command is gone,
     * so a re-attached view is not called again.
     */
    inner class SetAnalyticsCurrentScreenCommand (firebaseAnalytics: FirebaseAnalytics) : ViewCommand<HomeView>("setAnalyticsCurrentScreen", OneExecutionStateStrategy::class.java) {
        val firebaseAnalytics = firebaseAnalytics

        override fun apply(view: HomeView) {
            view.setAnalyticsCurrentScreen(firebaseAnalytics)
        }
    }

    inner class SetRefreshingCommand (isRefreshing: Boolean) : ViewCommand<HomeView>("setRefreshing", AddToEndSingleStrategy::class.java) {
        val isRefreshing = isRefreshing

        override fun apply(view: HomeView) {
            view.setRefreshing(isRefreshing)
        }
    }

    inner class ShowProgressCommand (show: Boolean) : ViewCommand<HomeView>("showProgress", AddToEndSingleStrategy::class.java) {
        val show = show

        override fun apply(view: HomeView) {
            view.showProgress(show)
        }
    }

    inner class ShowFullScreenProgressCommand (show: Boolean) : ViewCommand<HomeView>("showFullScreenProgress", OneExecutionStateStrategy::class.java) {
        val show = show

        override fun apply(view: HomeView) {
            view.showFullScreenProgress(show)
        }
    }

    inner class ShowGamblingStatisticsDialogCommand : ViewCommand<HomeView>("showGamblingStatisticsDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showGamblingStatisticsDialog()
        }
    }

    /**
     * The help dialog and the statistics dialog use separate classes. Calling both with no view
     * attached queues both, in call order.
     */
    inner class ShowGamblingStatisticsHelpDialogCommand : ViewCommand<HomeView>("showGamblingStatisticsHelpDialog", OneExecutionStateStrategy::class.java) {
        override fun apply(view: HomeView) {
            view.showGamblingStatisticsHelpDialog()
        }
    }

    /**
     * Each newer update replaces this command, so only the last list reaches views that attach
     * later.
     */
    inner class UpdateGamblingStatisticCommand (gamblingUsageStatistic: List<MainGamblingUsageStatistic>) : ViewCommand<HomeView>("updateGamblingStatistic", AddToEndSingleStrategy::class.java) {
        val gamblingUsageStatistic = gamblingUsageStatistic

        override fun apply(view: HomeView) {
            view.updateGamblingStatistic(gamblingUsageStatistic)
        }
    }
}
