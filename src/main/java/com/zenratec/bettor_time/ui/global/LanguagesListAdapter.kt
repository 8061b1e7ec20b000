/*
 * Shows language names in a RecyclerView, one row per string, and reports each row tap to a
 * RecyclerViewClickListener. Each view holder makes itself the click handler of its row and passes
 * the tapped position on.
 */
package com.zenratec.bettor_time.ui.global

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenratec.bettor_time.R

class LanguagesListAdapter(
    private val itemListener: RecyclerViewClickListener,
    private val languagesList: List<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class LanguagesViewHolder constructor(
        private val view: View,
        private val listener: RecyclerViewClickListener
    ) :
        RecyclerView.ViewHolder(view), View.OnClickListener {

        init {
            view.setOnClickListener(this)
        }

        fun bind(language: String) {
            view.findViewById<TextView>(R.id.tvLanguageName).text = language
        }

        override fun onClick(view: View) {
            // layoutPosition is the position as currently laid out. It can differ from the adapter
            // position while list updates are pending.
            listener.recyclerViewListClicked(view, this.layoutPosition)
        }
    }

    override fun getItemCount() = languagesList.size

    override fun onBindViewHolder(holderLanguages: RecyclerView.ViewHolder, position: Int) {
        (holderLanguages as LanguagesViewHolder).bind(languagesList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType carries the layout resource id returned by getItemViewType, so it is inflated
        // directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return LanguagesViewHolder(view, itemListener)
    }

    override fun getItemViewType(position: Int): Int {
        // Every row has the same type, which is the row layout id itself.
        return R.layout.item_languages_list
    }

    interface RecyclerViewClickListener {
        fun recyclerViewListClicked(view: View, position: Int)
    }
}
