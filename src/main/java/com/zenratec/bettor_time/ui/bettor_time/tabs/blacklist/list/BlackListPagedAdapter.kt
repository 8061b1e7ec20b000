/*
 * Binds a PagedList of App items to item_black_list_tab rows, with one date formatter and one
 * disabled flag shared by every row. DiffUtil works out the row changes when the fragment submits
 * a new list. A click on a row looks up its current position and hands that App to the callback
 * given at construction.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.App
import java.text.SimpleDateFormat
import java.util.Locale

class BlackListPagedAdapter(private val appItemClickListener: (App) -> Unit)
        : PagedListAdapter<App, BlackListTabViewHolder>(DIFF_UTIL_CALLBACK) {

    companion object {
        /**
         * One formatter is shared by all rows and passed into each bind.
         */
        private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.US)

        private val DIFF_UTIL_CALLBACK = object : DiffUtil.ItemCallback<App>() {
            // Items match only when the App objects are equal, so areContentsTheSame is only
            // consulted for equal pairs.
            override fun areItemsTheSame(oldItem: App, newItem: App): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: App,
                newItem: App
            ): Boolean {
                // compareValuesBy checks the four properties in order and returns 0 only when
                // every one of them compares equal.
                return compareValuesBy(oldItem, newItem, App::appName, App::blocked, App::icon, App::spentTime) == 0
            }

        }
    }

    private var isDisabled = false

    fun setIfAppDisabled(value: Boolean) {
        isDisabled = value
        // The flag affects every row, so the whole list is rebound instead of a range.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BlackListTabViewHolder, position: Int) {
        // getItem returns null for placeholders that have not loaded yet, and those rows are left
        // unbound.
        getItem(position)?.run {
            holder.bind(this, dateFormat, isDisabled)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlackListTabViewHolder {
        return BlackListTabViewHolder(
            LayoutInflater.from(parent.context).inflate(
                viewType,
                parent,
                false
            )
        ).apply {
            itemView.setOnClickListener {
                // The position is read at click time because rows can move after binding, and
                // NO_POSITION means the holder is no longer part of the laid-out list.
                val currentPosition = adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    this@BlackListPagedAdapter.getItem(currentPosition)?.run {
                        appItemClickListener.invoke(this)
                    }
                }
            }
        }
    }

    // The view type is the layout resource inflated in onCreateViewHolder
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_black_list_tab
    }
}
