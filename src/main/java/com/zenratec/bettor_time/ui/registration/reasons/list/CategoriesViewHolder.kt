/*
 * Binds a category header row: it sets the title and picks background and arrow drawables from the
 * group's isExpanded flag, which the adapter flips before it asks for a rebind.
 */
package com.zenratec.bettor_time.ui.registration.reasons.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenratec.bettor_time.R

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

class CategoriesViewHolder(itemView: View) : GroupViewHolder(itemView) {

    private fun updateBackground(drawableId: Int) {
        itemView.findViewById<LinearLayout?>(R.id.llGroup).background = itemView.context.getDrawable(drawableId)
    }

    /**
     * Casts to Categories, so any other ExpandableGroup type throws ClassCastException here.
     */
    private fun updateArrow(group: ExpandableGroup<*>) {
        if (((group as Categories).isExpanded)) {
            itemView.findViewById<ImageView?>(R.id.ivArrow).setImageResource(R.drawable.ic_arrow_up_white)
        } else {
            itemView.findViewById<ImageView?>(R.id.ivArrow).setImageResource(R.drawable.ic_arrow_down_white)
        }
    }

    /**
     * Runs on every bind, so the background and arrow follow the flag's current value rather than
     * the last toggle.
     */
    fun bind(group: ExpandableGroup<*>) {
        itemView.findViewById<TextView>(R.id.groupTitle).text = group.title

        if ((group as Categories).isExpanded) {
            updateBackground(R.drawable.shape_group_expanded)
        } else {
            updateBackground(R.drawable.shape_all_corners_rounded_charade)
        }
        updateArrow(group)
    }
}
