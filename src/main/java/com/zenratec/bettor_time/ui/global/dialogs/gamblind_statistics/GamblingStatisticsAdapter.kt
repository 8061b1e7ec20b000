/*
 * Shows a month of CalendarDay cells in a RecyclerView, drawing each cell's day number, a colored
 * status marker and a highlighted background for the current day. Tapping an active day whose
 * timestamp is not in the future moves its status to the next value, redraws the marker and passes
 * the same changed item to the listener. setCalendarItemsList replaces the whole list and redraws
 * every cell.
 */
package com.zenratec.bettor_time.ui.global.dialogs.gamblind_statistics

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zenratec.bettor_time.R

import java.util.Date

import kotlinx.android.synthetic.main.item_calendar_list.view.*

class GamblingStatisticsAdapter(
        private val mListener: CalendarClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CalendarClickListener {
        fun calendarItemClicked(item: CalendarDay)
    }

    // Holds references to the caller's CalendarDay objects, so a status changed by a tap is also
    // seen by whoever owns those objects.
    private val month = arrayListOf<CalendarDay>()

    override fun getItemCount(): Int = month.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(month[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_list, parent, false), mListener)

    fun setCalendarItemsList(listDays: List<CalendarDay>) {
        this.month.clear()
        this.month.addAll(listDays)
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View, private val mListener: CalendarClickListener) : RecyclerView.ViewHolder(itemView) {

        private fun setMarkerColor(day: CalendarDay) {
            // Any status other than Good, Average or Bad, including null and "Empty", gets a
            // transparent marker.
            when (day.statusUsage) {
                "Good" -> {
                    itemView.flMarker.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_calendar_item_green)
                }
                "Average" -> {
                    itemView.flMarker.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_calendar_item_yellow)
                }
                "Bad" -> {
                    itemView.flMarker.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_calendar_item_red)
                }
                else -> {
                    itemView.flMarker.background = ContextCompat.getDrawable(itemView.context, android.R.color.transparent)
                }
            }
        }

        // Cycles Empty -> Good -> Average -> Bad -> Empty
        private fun getNewStatusState(status: String?): String {
            val list = listOf<String>("Empty", "Good", "Average", "Bad")
            // Null or empty counts as "Empty". An unknown string gives index -1, which becomes 0
            // after the increment and so yields "Empty".
            var index = list.indexOf(if (status.isNullOrEmpty()) "Empty" else status)


            // Example: "Bad" is at index 3 and becomes 4, which wraps to 0 and gives "Empty".
            index++
            if (index == 4) index = 0

            return list[index]
        }

        fun bind(calendarItem: CalendarDay) {
            // Day 0 marks a filler cell with no date, which is drawn blank.
            if (calendarItem.day.toString() == "0") {
                itemView.tvDateDay.text = ""
            } else {
                itemView.tvDateDay.text = calendarItem.day.toString()
            }


            setMarkerColor(calendarItem)

            if (calendarItem.currentDay) {
                itemView.flDayContainer.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_calendar_item_bright_gray)
            } else {
                itemView.flDayContainer.background = ContextCompat.getDrawable(itemView.context, R.drawable.shape_calendar_item_charade)
            }


            itemView.llDayContainer.setOnClickListener {
                // Taps that arrive while the holder has no adapter position are ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                // Only active days whose timestamp is now or earlier can change, so a cell dated
                // tomorrow ignores taps. The status is changed on the shared item before the
                // listener is told.
                if (calendarItem.activeDay && !Date().before(Date(calendarItem.data))) {
                    calendarItem.statusUsage = getNewStatusState(calendarItem.statusUsage)
                    setMarkerColor(calendarItem)
                    mListener.calendarItemClicked(calendarItem)
                }
            }
        }
    }
}
