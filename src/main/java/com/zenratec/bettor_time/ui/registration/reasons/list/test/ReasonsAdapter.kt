/*
 * Flat RecyclerView adapter of reason buttons: setItemsList copies the answers and redraws, and
 * each row shows a button whose enabled state mirrors isSelected. A tap on the row's frame toggles
 * that flag and reports the change to the listener.
 */
package com.zenratec.bettor_time.ui.registration.reasons.list.test

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.ReasonAnswer

import java.util.ArrayList

class ReasonsAdapter(
        private val mListener: ReasonsListClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter owns this list, but the ReasonAnswer objects are shared, so toggles here change
     * the caller's items.
     */
    private val mReasonsList = ArrayList<ReasonAnswer>()

    interface ReasonsListClickListener {
        fun reasonItemAddListClicked(reasonItem: ReasonAnswer)
        fun reasonItemRemoveListClicked(reasonItem: ReasonAnswer)
    }

    override fun getItemCount(): Int = mReasonsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_reasons_list, parent, false)
        return ViewHolder(view, mListener)
    }

    /**
     * Only this adapter's ViewHolder is created, so the cast holds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReasonsAdapter.ViewHolder).bind(mReasonsList[position])
    }

    inner class ViewHolder(
            itemView: View,
            private val mListener: ReasonsListClickListener
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(reasonItem: ReasonAnswer) {
            itemView.findViewById<Button>(R.id.btnReason).text = reasonItem.reason
            // The button's enabled state serves as the selection indicator.
            itemView.findViewById<Button>(R.id.btnReason).isEnabled = reasonItem.isSelected

            // Set on each bind so the toggle acts on the answer currently bound to this row.
            itemView.findViewById<FrameLayout>(R.id.llTopLayer).setOnClickListener {
                // -1: holder is no longer bound to an adapter position
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return@setOnClickListener
                }
                // The model flag is flipped before the listener runs, so the callback sees the new
                // value.
                if (reasonItem.isSelected) {
                    reasonItem.isSelected = false
                    itemView.findViewById<Button>(R.id.btnReason).isEnabled = false

                    mListener.reasonItemRemoveListClicked(reasonItem)
                } else {
                    reasonItem.isSelected = true
                    itemView.findViewById<Button>(R.id.btnReason).isEnabled = true

                    mListener.reasonItemAddListClicked(reasonItem)
                }
            }
        }
    }

    /**
     * The items are copied into an internal list, so later changes to reasons are not shown until
     * this is called again.
     */
    fun setItemsList(reasons: List<ReasonAnswer>) {
        mReasonsList.clear()
        mReasonsList.addAll(reasons)
        notifyDataSetChanged()
    }
}
