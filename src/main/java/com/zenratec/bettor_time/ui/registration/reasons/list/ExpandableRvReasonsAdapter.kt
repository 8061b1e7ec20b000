/*
 * Adapter for the expandable reasons list: it inflates header and child rows, hands them their
 * Categories and ReasonAnswer data, and passes the click listener to each child holder. On expand
 * or collapse the base class reports the child range. The overrides map the row above that range
 * back to a group, store the new state in the group's isExpanded flag and rebind the header so its
 * arrow and background change.
 */
package com.zenratec.bettor_time.ui.registration.reasons.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenratec.bettor_time.R

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class ExpandableRvReasonsAdapter(
        list: List<ExpandableGroup<*>>,
        private val mListener: ReasonsViewHolder.ReasonsListClickListener
) : ExpandableRecyclerViewAdapter<CategoriesViewHolder, ReasonsViewHolder>(list) {

    override fun onCreateGroupViewHolder(parent: ViewGroup?, viewType: Int): CategoriesViewHolder {
        val groupViewHolder: View = LayoutInflater.from(parent?.context)
                .inflate(R.layout.exp_rv_reasons_item_group, parent, false)
        return CategoriesViewHolder(groupViewHolder)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): ReasonsViewHolder {
        val itemViewHolder: View = LayoutInflater.from(parent?.context)
                .inflate(R.layout.exp_rv_reasons_item_child, parent, false)
        return ReasonsViewHolder(itemViewHolder, mListener)
    }

    override fun onBindChildViewHolder(
            holder: ReasonsViewHolder?,
            groupPosition: Int,
            group: ExpandableGroup<*>?,
            childIndex: Int
    ) {
        // Assumes every group is a Categories; childIndex indexes that group's own items, not the
        // flat list.
        val children = (group as Categories).items
        val child = children[childIndex]
        holder?.bind(child!!)
    }

    override fun onBindGroupViewHolder(holder: CategoriesViewHolder?, flatPosition: Int, group: ExpandableGroup<*>?) {
        holder?.bind(group!!)
    }

    /**
     * Maps a header's flat row to its group index by summing rows: each group takes one header
     * row, plus its items when expanded. Example with A collapsed, B expanded with two items, then
     * C: for flatPosition 4 the sum is 1 after A and 1+2+1=4 after B, so it returns 2 (C). It
     * returns 0 when no header ends exactly at flatPosition.
     */
    private fun getGroupPosition(flatPosition: Int): Int {
        if (flatPosition == 0) {
            return 0
        }
        var lastGroupIndex = 0
        var i = 0
        for (group: ExpandableGroup<*> in groups) {
            if ((group as Categories).isExpanded) {
                lastGroupIndex += group.items.size
            }
            lastGroupIndex += 1
            i += 1
            if (lastGroupIndex == flatPosition) {
                return i
            }
        }
        return 0
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun onGroupExpanded(positionStart: Int, itemCount: Int) {
        super.onGroupExpanded(positionStart, itemCount)
        // A cast or index failure is only logged, and the header row is still refreshed below.
        try {
            val group = groups[getGroupPosition(positionStart-1)] as Categories
            group.isExpanded = true
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The header sits one row above the first child row reported by the base class.
        notifyItemChanged(positionStart-1)
    }

    override fun onGroupCollapsed(positionStart: Int, itemCount: Int) {
        super.onGroupCollapsed(positionStart, itemCount)
        try {
            val group = groups[getGroupPosition(positionStart-1)] as Categories
            group.isExpanded = false
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        notifyItemChanged(positionStart-1)
    }
}
