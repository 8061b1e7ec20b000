/*
 * Child row for one reason answer: it shows the text and checked state from the model and gives
 * the last row of a group its own background. On tap it flips the model's isSelected, then tells
 * the listener whether the answer was added or removed.
 */
package com.zenratec.bettor_time.ui.registration.reasons.list

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

import com.zenratec.bettor_time.R
import com.zenratec.bettor_time.entities.ReasonAnswer

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class ReasonsViewHolder(
        itemView: View,
        private val mListener: ReasonsListClickListener
) : ChildViewHolder(itemView) {

    /**
     * Receives the answer after its isSelected has already been changed.
     */
    interface ReasonsListClickListener {
        fun reasonItemAddListClicked(reasonItem: ReasonAnswer)
        fun reasonItemRemoveListClicked(reasonItem: ReasonAnswer)
    }

    private fun updateBackground(drawableId: Int) {
        itemView.findViewById<FrameLayout?>(R.id.llChild).background = itemView.context.getDrawable(drawableId)
    }

    fun bind(reasonAnswer: ReasonAnswer) {
        itemView.findViewById<CheckBox>(R.id.cbListItem).text = reasonAnswer.reason
        itemView.findViewById<CheckBox>(R.id.cbListItem).isChecked = reasonAnswer.isSelected

        if (reasonAnswer.isLastInGroup) {
            updateBackground(R.drawable.shape_child_is_last_in_group)
        } else {
            updateBackground(R.drawable.shape_child_in_group)
        }

        // Registered again on each bind, so the click acts on the answer currently shown, not on
        // one from an earlier recycled bind.
        itemView.findViewById<FrameLayout>(R.id.llClick).setOnClickListener {
            // -1: holder is no longer bound to an adapter position
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            // Updating the model as well as the checkbox keeps the state when the row is recycled
            // and bound again.
            if (reasonAnswer.isSelected) {
                reasonAnswer.isSelected = false
                itemView.findViewById<CheckBox>(R.id.cbListItem).isChecked = false

                mListener.reasonItemRemoveListClicked(reasonAnswer)
            } else {
                reasonAnswer.isSelected = true
                itemView.findViewById<CheckBox>(R.id.cbListItem).isChecked = true

                mListener.reasonItemAddListClicked(reasonAnswer)
            }
        }
    }
}
