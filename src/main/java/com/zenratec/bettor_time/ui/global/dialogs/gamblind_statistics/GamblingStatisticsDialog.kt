/*
 * Month calendar dialog that shows usage statuses in a seven-column grid and is driven by a Moxy
 * presenter. Arrow, button and cell taps go to the presenter. The presenter calls back through the
 * GamblingStatisticsView methods to set the header, the list of days, the manual or calendar view
 * and the OK button state, and to close the dialog. Dependencies come from the Toothpick scope
 * injected in onCreate. The parent fragment must implement Listener so it can be told when the
 * data changed.
 */
package com.zenratec.bettor_time.ui.global.dialogs.gamblind_statistics

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.extensions.visible
import com.zenratec.bettor_time.presentation.global.dialogs.GamblingStatisticsPresenter
import com.zenratec.bettor_time.presentation.global.dialogs.GamblingStatisticsView
import com.zenratec.bettor_time.ui.global.BaseDialogFragment

import kotlinx.android.synthetic.main.fragment_gambling_statistics.*

import moxy.ktx.moxyPresenter

import toothpick.Toothpick

class GamblingStatisticsDialog : BaseDialogFragment(), GamblingStatisticsView, GamblingStatisticsAdapter.CalendarClickListener {

    interface Listener {
        fun onGamblingStatisticsNeedUpdate()
    }

    override val layoutRes: Int = R.layout.fragment_gambling_statistics

    private val presenter by moxyPresenter { scope.getInstance(GamblingStatisticsPresenter::class.java) }

    private var mAdapter: GamblingStatisticsAdapter? = null

    private lateinit var listener: Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, before the view or presenter is used.
        Toothpick.inject(this, Toothpick.openScope("server scope"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()

        initRecyclerView()

        val newListener = parentFragment
        // This throws if the dialog has no parent fragment or the parent does not implement
        // Listener.
        listener = newListener as Listener
    }

    override fun onStart() {
        super.onStart()
        // Full width and content height. This is set in onStart, when the dialog's window exists.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun initRecyclerView() {
        // Seven columns, so each run of seven consecutive items fills one row.
        val layoutManager = GridLayoutManager(activity, 7)
        rvCalendar.setHasFixedSize(true)
        rvCalendar.layoutManager = layoutManager
        mAdapter = GamblingStatisticsAdapter(this)
        rvCalendar.adapter = mAdapter
    }


    private fun setListeners() {
        flLeftArrowContainer.setOnClickListener { presenter.onLeftArrowClicked() }
        flRightArrowContainer.setOnClickListener { presenter.onRightArrowClicked() }

        tvContinue.setOnClickListener { presenter.onContinueClicked() }

        tvCancel.setOnClickListener { presenter.onCancelClicked() }
        tvOk.setOnClickListener { presenter.onOkClicked() }
    }

    override fun calendarItemClicked(item: CalendarDay) {
        presenter.calendarItemClicked(item)
    }

    override fun updateCalendarHeader(date: String) {
        tvTitleDate.text = date
    }

    override fun updateCalendarData(month: List<CalendarDay>) {
        // mAdapter is set in initRecyclerView during onViewCreated, so a call before that throws.
        mAdapter!!.setCalendarItemsList(month)
    }

    override fun showManual(show: Boolean) {
        llManualContainer.visible(show)
        // The manual and the calendar are shown one at a time, never together.
        llCalendarContainer.visible(!show)
    }

    override fun closeDialog(needUpdate: Boolean) {
        // The parent is notified only when the presenter asks for it, and always before the dialog
        // is dismissed.
        if (needUpdate) {
            listener.onGamblingStatisticsNeedUpdate()
        }

        dismiss()
    }

    override fun showFullScreenProgress(show: Boolean) {
        showFullScreenProgressDialog(show)
    }

    override fun changeButtonState(isEnabled: Boolean) {
        tvOk.isEnabled = isEnabled
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }
}
