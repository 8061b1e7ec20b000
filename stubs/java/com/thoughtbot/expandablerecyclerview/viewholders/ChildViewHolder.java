// Stand-in for thoughtbot expandablerecyclerview com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder (served only for the old support library).
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of one child row. */
public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
