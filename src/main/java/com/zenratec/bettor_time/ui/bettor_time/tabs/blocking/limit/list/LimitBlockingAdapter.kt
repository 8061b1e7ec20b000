/*
 * Lists per-app usage statistics in a RecyclerView, with every row using one layout and
 * LimitBlockingViewHolder. setItems replaces the whole list. DiffUtil then compares the previous
 * snapshot with the new one and sends only the resulting insert, remove, move and change
 * notifications instead of a full refresh.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.limit.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.AppUsageStatistic

class LimitBlockingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<AppUsageStatistic>()

    override fun getItemCount(): Int = items.size

    /**
     * The cast holds because onCreateViewHolder only ever creates LimitBlockingViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LimitBlockingViewHolder).bind(items[position])
    }

    /**
     * viewType is a layout resource id (see getItemViewType), so it is inflated directly.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return LimitBlockingViewHolder(view)
    }

    /**
     * The old contents are copied first because items is cleared in place and the diff needs both
     * lists. detectMoves is true so reorderings can be reported as moves.
     */
    fun setItems(newItems: List<AppUsageStatistic>) {
        val oldItems = ArrayList(items)
        items.clear()
        items.addAll(newItems)
        val diffResult = DiffUtil.calculateDiff(DiffUtilCallback(items, oldItems), true)
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_with_progress_bar

    class DiffUtilCallback(
        private val newList: List<AppUsageStatistic>,
        private val oldList: List<AppUsageStatistic>
    ): DiffUtil.Callback() {

        override fun getNewListSize() = newList.size

        override fun getOldListSize() = oldList.size

        /**
         * Identity is judged by runtime class alone, so any two AppUsageStatistic entries match.
         * Whether a row is rebound is left to areContentsTheSame.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = newList[newItemPosition].javaClass == oldList[oldItemPosition].javaClass

        /**
         * Relies on AppUsageStatistic's equals to decide whether a matched row needs rebinding.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = newList[newItemPosition] == oldList[oldItemPosition]

    }

}
