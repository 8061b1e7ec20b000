/*
 * Binds a SchedulerItemTime to a list row: its time and period text go into two text views, and
 * the time view gets the click callback.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zenratec.bettor_time.R

class SchedulerBlockingViewHolderTime(private val view: View) : RecyclerView.ViewHolder(view) {

    fun bind(item: SchedulerItemTime, clickListener: () -> Unit) {
        view.findViewById<TextView>(R.id.tvItemScheduleTime).text = item.time
        view.findViewById<TextView>(R.id.tvItemScheduleTimePeriod).text = item.timePeriod

        view.findViewById<TextView>(R.id.tvItemScheduleTime).setOnClickListener {
            clickListener()
        }

        // This must come after setOnClickListener, because that call makes the view clickable; in
        // the other order an inactive item would still take clicks.
        view.findViewById<TextView>(R.id.tvItemScheduleTime).isClickable = item.active
    }


    /**
     * Updates only clickability and leaves the bound text and listener as they are.
     */
    fun bindActive(item: SchedulerItemTime) {
        view.findViewById<TextView>(R.id.tvItemScheduleTime).isClickable = item.active
    }

}
