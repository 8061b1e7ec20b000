/*
 * Classic ExpandableListView adapter over a list of category titles and a map from each title to
 * its child strings. Group positions index the title list and child positions index the mapped
 * list. Rows reuse convertView when it is given and are inflated otherwise.
 */
package com.zenratec.bettor_time.ui.registration.reasons.list.test

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

import com.zenratec.bettor_time.R

import java.util.ArrayList
import java.util.HashMap

class ExpandableListReasonsAdapter(
    private val context: Context,
    private val titleList: List<String>,
    private val dataList: HashMap<String, List<String>>
) : BaseExpandableListAdapter() {

    /**
     * These defaults are replaced in init by the constructor arguments, and updateData swaps them
     * later.
     */
    private var reasonsCategories: List<String> = ArrayList()
    private var listDataChild: HashMap<String, List<String>> = HashMap()

    init {
        reasonsCategories = titleList
        listDataChild = dataList
    }

    override fun getChild(listPosition: Int, expandedListPosition: Int): String? {
        // A title missing from the map makes the !! throw NullPointerException; getChildrenCount
        // uses the same lookup.
        return listDataChild[reasonsCategories[listPosition]]!!.get(expandedListPosition)
    }

    override fun getChildId(listPosition: Int, expandedListPosition: Int): Long {
        // Only the index within the group, so children of different groups share ids; hasStableIds
        // reports false.
        return expandedListPosition.toLong()
    }

    override fun getChildView(listPosition: Int, expandedListPosition: Int,
                              isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val expandedListText = getChild(listPosition, expandedListPosition) as String
        if (view == null) {
            val layoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with no parent, so the parent's layout params are not applied to the root
            // view.
            view = layoutInflater.inflate(R.layout.exp_rv_reasons_item_child, null)
        }
        view!!.findViewById<TextView>(R.id.tvListItem).text = expandedListText
        return view
    }

    override fun getChildrenCount(listPosition: Int): Int {
        return listDataChild[reasonsCategories[listPosition]]!!.size
    }

    override fun getGroup(listPosition: Int): Any {
        return reasonsCategories[listPosition]
    }

    override fun getGroupCount(): Int {
        return reasonsCategories.size
    }

    override fun getGroupId(listPosition: Int): Long {
        return listPosition.toLong()
    }

    override fun getGroupView(listPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        val listTitle = getGroup(listPosition) as String
        if (view == null) {
            val layoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = layoutInflater.inflate(R.layout.exp_rv_reasons_item_group, null)
        }

        val lblListHeader = view!!.findViewById<TextView>(R.id.lblListHeader)
        lblListHeader.setTypeface(null, Typeface.BOLD)
        lblListHeader.text = listTitle
        return view
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child reports as selectable, so the list view's child click callbacks fire.
     */
    override fun isChildSelectable(listPosition: Int, expandedListPosition: Int): Boolean {
        return true
    }

    /**
     * Replaces both references. Every title must be a key of the new map, and nothing here
     * notifies observers of the change.
     */
    fun updateData(titleList: List<String>, dataList: HashMap<String, List<String>>) {
        reasonsCategories = titleList
        listDataChild = dataList
    }

}
