/*
 * Binds one toggle cell. The full bind sets image, selected state, click handler and clickability,
 * while bindActive and bindSelected refresh only the part a diff payload names.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenratec.bettor_time.R
import kotlinx.android.synthetic.main.item_schedule_icon.view.*

class SchedulerBlockingViewHolderIcon(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(
        item: SchedulerItemIcon,
        clickListener: () -> Unit
    ) {
        view.ivItemScheduleIcon.setImageResource(R.drawable.selected_button_schedule)
        view.ivItemScheduleIcon.isSelected = item.selected
        view.ivItemScheduleIcon.setOnClickListener { clickListener() }
        // This must follow setOnClickListener, which turns clicking back on; inactive cells then
        // ignore taps.
        view.ivItemScheduleIcon.isClickable = item.active
    }

    fun bindActive(item: SchedulerItemIcon) {
        view.ivItemScheduleIcon.setImageResource(R.drawable.selected_button_schedule)
        view.ivItemScheduleIcon.isClickable = item.active
    }

    fun bindSelected(item: SchedulerItemIcon) {
        view.ivItemScheduleIcon.isSelected = item.selected
    }
}
