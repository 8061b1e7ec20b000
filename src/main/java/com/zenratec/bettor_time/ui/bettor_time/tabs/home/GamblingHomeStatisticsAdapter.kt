/*
 * Shows a list of daily usage statistics in a RecyclerView, each row giving the weekday name and a
 * coloured background chosen by the usage status. Callers replace the whole list through
 * setListData, which redraws every row. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder passes the item at that position to the holder's bind.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.MainGamblingUsageStatistic
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class GamblingHomeStatisticsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val statistic = ArrayList<MainGamblingUsageStatistic>()

    override fun getItemCount(): Int {
        return statistic.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = statistic[position]
        (holder as ViewHolder).bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_statistic_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * Replaces the contents rather than appending, so passing an empty list clears the view.
     */
    fun setListData(listStatistics: List<MainGamblingUsageStatistic>) {
        statistic.clear()
        statistic.addAll(listStatistics)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(statisticItem: MainGamblingUsageStatistic) {
            // date is read as epoch milliseconds, and SimpleDateFormat with pattern EEE gives the
            // short weekday name in the default locale and time zone.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = statisticItem.date
            itemView.findViewById<TextView>(R.id.tvDay).text =
                SimpleDateFormat("EEE").format(calendar.time)
            // The status match is exact and case-sensitive, so any other string, such as "good",
            // falls back to the gray shape.
            val resource = when (statisticItem.statusUsage) {
                "Bad" -> R.drawable.shape_calendar_item_red
                "Good" -> R.drawable.shape_calendar_item_green
                "Average" -> R.drawable.shape_calendar_item_yellow
                else -> R.drawable.shape_calendar_item_bright_gray
            }
            itemView.findViewById<FrameLayout>(R.id.flContainerState).background =
                itemView.context.getDrawable(resource)
        }
    }
}
