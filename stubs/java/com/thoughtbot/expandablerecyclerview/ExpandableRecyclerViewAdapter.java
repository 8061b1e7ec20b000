// Stand-in for thoughtbot expandablerecyclerview com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter (served only for the old support library).
package com.thoughtbot.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

/**
 * Lays the groups out as one flat list: each group's header row, followed by its child rows while
 * the group is expanded. Clicking a header toggles its group.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupViewHolder.OnGroupClickListener {

    private static final int TYPE_GROUP = 2;
    private static final int TYPE_CHILD = 1;

    private final List<? extends ExpandableGroup> groups;
    /**
     * The library can save and restore these flags through onSaveInstanceState and
     * onRestoreInstanceState; this stub keeps them only in memory.
     */
    private final boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += rowCount(i);
        }
        return count;
    }

    private int rowCount(int groupIndex) {
        return 1 + (expanded[groupIndex] ? groups.get(groupIndex).getItemCount() : 0);
    }

    /** Group index and child index (-1 for the header row) of a flat position. */
    private int[] unflatten(int flatPosition) {
        int start = 0;
        for (int i = 0; i < groups.size(); i++) {
            int rows = rowCount(i);
            if (flatPosition < start + rows) {
                return new int[]{i, flatPosition - start - 1};
            }
            start += rows;
        }
        throw new IndexOutOfBoundsException("flat position " + flatPosition + " of " + start);
    }

    private int headerPosition(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += rowCount(i);
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    /**
     * Any view type other than the group type gets a child holder here, where the library throws
     * IllegalArgumentException for an unknown type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setOnGroupClickListener(this);
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = unflatten(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
            if (expanded[at[0]]) {
                ((GVH) holder).expand();
            } else {
                ((GVH) holder).collapse();
            }
        } else {
            onBindChildViewHolder((CVH) holder, position, group, at[1]);
        }
    }

    /**
     * The library first passes the click to an optional group click listener; this stub has no
     * such listener and only toggles.
     */
    @Override
    public boolean onGroupClick(int flatPosition) {
        return toggleGroup(flatPosition);
    }

    /** Opens or closes the group whose header is at the flat position; returns true if it is now open. */
    public boolean toggleGroup(int flatPosition) {
        int groupIndex = unflatten(flatPosition)[0];
        int header = headerPosition(groupIndex);
        int children = groups.get(groupIndex).getItemCount();
        expanded[groupIndex] = !expanded[groupIndex];
        if (expanded[groupIndex]) {
            onGroupExpanded(header + 1, children);
        } else {
            onGroupCollapsed(header + 1, children);
        }
        return expanded[groupIndex];
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        int index = groups.indexOf(group);
        return index >= 0 && expanded[index];
    }

    /** The group's children were shown at positionStart (the row after its header). */
    public void onGroupExpanded(int positionStart, int itemCount) {
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    /** The group's children, from positionStart (the row after its header), were hidden. */
    public void onGroupCollapsed(int positionStart, int itemCount) {
        notifyItemChanged(positionStart - 1);
        if (itemCount > 0) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }
}
