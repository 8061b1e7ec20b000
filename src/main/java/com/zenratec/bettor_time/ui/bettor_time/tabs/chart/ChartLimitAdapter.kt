/*
 * Shows a list of AppStatistic rows, all bound by ChartViewHolder from a single row layout.
 * setItems replaces the whole list and lets DiffUtil work out the animated changes.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.chart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.AppStatistic

class ChartLimitAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<AppStatistic> = arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder as ChartViewHolder).apply { bind(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view:View = inflater.inflate(viewType, parent,false)
        return ChartViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, and onCreateViewHolder inflates the
        // viewType it receives directly.
        return R.layout.item_with_progress_bar
    }

    fun setItems(newItems: List<AppStatistic>) {
        // The old contents are copied before clearing, because the diff needs both lists. The
        // argument order matches the constructor's newList, oldList order.
        val oldItems = ArrayList(items)
        items.clear()
        items.addAll(newItems)
        val diffCallback = DiffUtilCallback(items, oldItems)
        DiffUtil.calculateDiff(diffCallback, true)
            .dispatchUpdatesTo(this)
    }

    class DiffUtilCallback(
        private val newList: List<AppStatistic>,
        private val oldList: List<AppStatistic>
    ) :
        DiffUtil.Callback() {

        /**
         * Rows match only by runtime class. For example, old [launches A] and new [launches B]
         * count as the same row, and areContentsTheSame then decides whether it is rebound.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val newBlocking = newList[newItemPosition]::class.java
            val oldBlocking = oldList[oldItemPosition]::class.java
            return newBlocking == oldBlocking
        }

        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Uses the entities' equals, so what counts as changed depends on how AppStatistic
            // subclasses define equality.
            return newList[newItemPosition] == oldList[oldItemPosition]
        }

    }

}
