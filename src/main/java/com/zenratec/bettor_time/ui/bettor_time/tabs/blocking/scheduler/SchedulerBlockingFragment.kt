/*
 * Shows an eight-column grid of scheduler cells through SchedulerBlockingGridAdapter, forwards
 * button taps to SchedulerBlockingPresenter, and applies the presenter's view callbacks back onto
 * the adapter and the buttons. The items list is given to the adapter when the view is created,
 * and restoreState refills it from a saved Bundle. On save, the adapter's current cells are turned
 * into a SchedulerBlocking, which holds one list of selected row numbers per weekday. The
 * day-selection dialog reports back through onSelectDayDialogSubmit, and the adapter reports
 * toggles through onStateChanged.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.BlockingObject
import com.zenratec.bettor_time.entities.BlockingType
import com.zenratec.bettor_time.entities.SchedulerBlocking
import com.zenratec.bettor_time.extensions.calculateHash
import com.zenratec.bettor_time.extensions.drawEqualWidthView
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.schedule.SchedulerBlockingPresenter
import com.zenratec.bettor_time.presentation.bettor_time.tabs.blocking.schedule.SchedulerBlockingView
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list.SchedulerBlockingDecoration
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list.SchedulerBlockingGridAdapter
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list.SchedulerItem
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list.SchedulerItemIcon
import com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list.SchedulerStateListener
import com.zenratec.bettor_time.ui.global.BaseFragment
import com.zenratec.bettor_time.ui.global.dialogs.ChangeAppModeDialog
import com.zenratec.bettor_time.ui.global.dialogs.SelectDayDialog

import moxy.ktx.moxyPresenter

class SchedulerBlockingFragment :
    BaseFragment(),
    SchedulerBlockingView,
    SelectDayDialog.Listener,
    SchedulerStateListener {

    private val presenter: SchedulerBlockingPresenter by moxyPresenter {
        scope.getInstance(SchedulerBlockingPresenter::class.java)
    }

    override val layoutRes = R.layout.fragment_blocking_scheduler

    /**
     * Passed to the adapter constructor in onViewCreated. restoreState clears and refills it, and
     * showEditView hashes it.
     */
    private val items = arrayListOf<SchedulerItem>()
    private var rvAdapter: SchedulerBlockingGridAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saving does nothing until the adapter exists. It reads the adapter's items, not this
        // fragment's list.
        requireView().findViewById<TextView>(R.id.tvBlockingSchedulerSave).setOnClickListener {
            rvAdapter?.let {
                presenter.onSaveClicked(convertItemsToSchedulerBlocking(it.items))
            }
        }
        requireView().findViewById<View>(R.id.tvBlockingSchedulerEdit).setOnClickListener {
            presenter.onEditClicked()
        }
        requireView().findViewById<TextView>(R.id.tvBlockingSchedulerSetAll).run {
            drawEqualWidthView(R.dimen.size_3, R.dimen.size_0_5, 3)
            setOnClickListener { presenter.onAllDaysClicked(true) }
        }
        requireView().findViewById<TextView>(R.id.tvBlockingSchedulerSetNone).run {
            drawEqualWidthView(R.dimen.size_3, R.dimen.size_1, 3)
            setOnClickListener { presenter.onAllDaysClicked(false) }
        }
        requireView().findViewById<TextView>(R.id.tvBlockingSchedulerSetDay).run {
            drawEqualWidthView(R.dimen.size_3, R.dimen.size_0_5, 3)
            setOnClickListener { presenter.onSelectDayClicked() }
        }
        rvAdapter = SchedulerBlockingGridAdapter(view.context, items, this@SchedulerBlockingFragment)
        requireView().findViewById<RecyclerView>(
            R.id.rvBlockingSchedulerActivity
        ).let { rv ->
            rv.setHasFixedSize(true)
            rv.isNestedScrollingEnabled = false
            // The span count of 8 must match the modulo 8 in convertItemsToSchedulerBlocking and
            // the column count given to the decoration below, or cells map to the wrong day.
            rv.layoutManager = GridLayoutManager(view.context, 8, GridLayoutManager.VERTICAL, false)
            rv.adapter = rvAdapter
            val itemSize = view.context.resources.getDimensionPixelSize(R.dimen.size_0_5)
            rv.addItemDecoration(SchedulerBlockingDecoration(itemSize, 8))
        }
        // Called last so that presenter callbacks such as setSchedulerData or selectAllDays find a
        // non-null rvAdapter. Before that point, their safe calls would silently drop the data.
        presenter.onViewCreated()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the adapter's items under the same key that restoreState reads.
        rvAdapter?.let { rvAdapter ->
            outState.putParcelableArrayList(KEY_SAVE_ITEMS_LIST, rvAdapter.items)
        }
    }

    override fun restoreState(state: Bundle) {
        super.restoreState(state)
        // Clearing first keeps the restored cells from being appended after old ones. If the key
        // is absent, the list is left empty.
        items.clear()
        (state.getParcelableArrayList<SchedulerItem>(KEY_SAVE_ITEMS_LIST))?.let { items.addAll(it) }
    }

    override fun onStateChanged(enabled: Boolean) {
        presenter.schedulerStateChanged(enabled)
    }

    override fun onSelectDayDialogSubmit(dayNumber: Int) {
        // The dialog's day number is shifted up by one before it reaches the adapter, so 0 from
        // the dialog becomes 1.
        rvAdapter?.onDayClicked(dayNumber + 1)
    }

    override fun selectAllDays(create: Boolean) {
        rvAdapter?.selectAll(create)
    }

    override fun setSchedulerData(data: SchedulerBlocking) {
        rvAdapter?.setData(data)
    }

    override fun showChangeAppModeDialog(blockingType: BlockingType, blockingObject: BlockingObject) {
        // Showing a dialog after the state is saved would commit a fragment transaction too late
        // and throw IllegalStateException, so the call is skipped. The tag lookup below stops a
        // second copy from being stacked.
        if (!isAdded || isStateSaved) return
        if (childFragmentManager.findFragmentByTag(KEY_CHANGE_APP_MODE_DIALOG) == null) {
            ChangeAppModeDialog
                .newInstance(blockingType, blockingObject).show(
                    childFragmentManager,
                    KEY_CHANGE_APP_MODE_DIALOG
                )
        }
    }

    /**
     * With show true, the edit label and button appear, the day-setting controls and mode labels
     * are hidden, and the adapter becomes inactive. The save button is hidden in both cases and
     * comes back only through showSaveButton.
     */
    override fun showEditView(show: Boolean) {
        requireView().findViewById<View>(R.id.tvBlockingSchedulerEditText).visible(show)
        requireView().findViewById<View>(R.id.tvBlockingSchedulerEdit).visible(show)
        requireView().findViewById<View>(R.id.tvBlockingSchedulerSetDay).visible(!show)
        requireView().findViewById<View>(R.id.tvBlockingSchedulerSetNone).visible(!show)
        requireView().findViewById<View>(R.id.tvBlockingSchedulerSetAll).visible(!show)
        requireView().findViewById<View>(R.id.tvUnselectedMode).visible(!show)
        requireView().findViewById<View>(R.id.tvSelectedMode).visible(!show)
        requireView().findViewById<View>(R.id.tvBlockingSchedulerSave).visible(false)
        rvAdapter?.setActiveMode(!show)
        // Records a hash of the items list on the adapter each time the mode switches.
        rvAdapter?.hash = items.calculateHash()
    }

    override fun showSaveButton(show: Boolean) {
        requireView().findViewById<View>(R.id.tvBlockingSchedulerSave).visible(show)
    }

    override fun showSelectDayDialog() {
        // The tag check prevents opening a second dialog while one is already attached.
        if (childFragmentManager.findFragmentByTag(KEY_SELECT_DAY_DIALOG) == null) {
            SelectDayDialog().show(childFragmentManager, KEY_SELECT_DAY_DIALOG)
        }
    }

    /**
     * Walks the flat grid and treats each selected SchedulerItemIcon as one hour-row for one day.
     * The column is index % 8, where 1 is Sunday through 7 as Saturday; column 0 is skipped by the
     * when. The row is index / 8 - 1, with the header row removed. For example, index 19 gives
     * column 3, which is Tuesday, and row 2 - 1 = 1, so 1 is added to tue. Unselected cells and
     * other item types are ignored.
     */
    private fun convertItemsToSchedulerBlocking(items: List<SchedulerItem>): SchedulerBlocking {
        val mon = arrayListOf<Int>()
        val tue = arrayListOf<Int>()
        val wed = arrayListOf<Int>()
        val thu = arrayListOf<Int>()
        val fri = arrayListOf<Int>()
        val sat = arrayListOf<Int>()
        val sun = arrayListOf<Int>()

        // The grid has 8 columns; the first row and the first column hold no day cells.
        items.forEachIndexed { index, item ->
            if (item is SchedulerItemIcon && item.selected) {
                when (index % 8) {
                    1 -> sun.add(index / 8 - 1)
                    2 -> mon.add(index / 8 - 1)
                    3 -> tue.add(index / 8 - 1)
                    4 -> wed.add(index / 8 - 1)
                    5 -> thu.add(index / 8 - 1)
                    6 -> fri.add(index / 8 - 1)
                    7 -> sat.add(index / 8 - 1)
                }
            }
        }

        // The constructor takes the days Monday first, even though the grid columns start with
        // Sunday.
        return SchedulerBlocking(
            mon,
            tue,
            wed,
            thu,
            fri,
            sat,
            sun
        )
    }

    /**
     * One key stores the Bundle data, and two fragment tags find an already shown dialog.
     */
    companion object {
        const val KEY_SAVE_ITEMS_LIST = "key save items list"
        const val KEY_SELECT_DAY_DIALOG = "key select day dialog"
        const val KEY_CHANGE_APP_MODE_DIALOG = "key change app mode dialog"
    }
}
