/*
 * Binds one header cell: its label, plus a click handler that reacts only while the cell is
 * active.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.item_schedule_day.view.*

class SchedulerBlockingViewHolderDay(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(
        item: SchedulerItemDay,
        clickListener: () -> Unit
    ) {
        view.tvItemScheduleDay.text = item.day
        view.tvItemScheduleDay.setOnClickListener { clickListener() }
        // This must follow setOnClickListener, which makes the view clickable again.
        view.tvItemScheduleDay.isClickable = item.active
    }

    fun bindActive(item: SchedulerItemDay) {
        view.tvItemScheduleDay.isClickable = item.active
    }
}
