/*
 * Shows a list of App rows in a RecyclerView, each bound by BlackListTabViewHolder with one shared
 * dd.MM.yyyy formatter and a disabled flag. setItems replaces the backing list and lets DiffUtil
 * send only the changed rows to the adapter, while setIfAppDisabled rebinds every row. A tap on a
 * row hands the App at that row's current position to the callback given in the constructor.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.App
import java.text.SimpleDateFormat
import java.util.Locale

class BlackListTabAdapter(
    private val appItemClickListener: (App) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<App> = arrayListOf()

    private var isDisabled = false

    override fun getItemCount() = items.size

    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BlackListTabViewHolder).bind(items[position], dateFormat, isDisabled)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)

        val holder = BlackListTabViewHolder(view)

        view.setOnClickListener {
            // The position is read at click time rather than at creation, because holders are
            // reused for different rows.
            val adapterPosition = holder.adapterPosition

            // The position is NO_POSITION while the row is being removed or is pending layout, and
            // the tap is then dropped.
            if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            appItemClickListener.invoke(items[adapterPosition])
        }

        return holder
    }

    /**
     * The layout id doubles as the view type, so onCreateViewHolder inflates it directly.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_black_list_tab

    fun setIfAppDisabled(isDisabled: Boolean) {
        this.isDisabled = isDisabled
        notifyDataSetChanged()
    }

    fun setItems(newItems: List<App>) {
        // The old contents are copied before items is overwritten, because the diff needs both
        // lists.
        val oldList = ArrayList(items)

        items.clear()
        items.addAll(newItems)

        val diffCallback = DiffUtilCallback(items, oldList)
        // The diff runs on the calling thread with move detection on; the new list is passed first
        // to match DiffUtilCallback's parameter order.
        val diffResult = DiffUtil.calculateDiff(diffCallback, true)
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
    }

    class DiffUtilCallback(
        private val newList: List<App>,
        private val oldList: List<App>
    ) : DiffUtil.Callback() {
        override fun getOldListSize() = oldList.size

        override fun getNewListSize() = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows match by App equality, so whether an edited App counts as the same row depends
            // on App.equals.
            return newList[newItemPosition] == oldList[oldItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]

            return newItem.appName == oldItem.appName &&
                    newItem.blocked == oldItem.blocked &&
                    newItem.icon == oldItem.icon &&
                    newItem.packageName == oldItem.packageName
        }
    }
}
