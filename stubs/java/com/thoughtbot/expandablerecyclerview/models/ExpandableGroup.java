// Stand-in for thoughtbot expandablerecyclerview com.thoughtbot.expandablerecyclerview.models.ExpandableGroup (served only for the old support library).
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcelable;

import java.util.List;

/** A titled group of child items, shown as one header row and, while expanded, one row per item. */
public class ExpandableGroup<T extends Parcelable> {
    /**
     * Not Parcelable here, unlike thoughtbot's ExpandableGroup.
     */
    private final String title;
    private final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
