// Stand-in for thoughtbot expandablerecyclerview com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder (served only for the old support library).
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Holder of a group's header row; a click on the row toggles the group through the listener. */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface OnGroupClickListener {
        /** Returns true when the click expanded the group, false when it collapsed it. */
        boolean onGroupClick(int flatPosition);
    }

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }
        // The result is dropped; thoughtbot's holder calls expand or collapse from it.
        listener.onGroupClick(getAdapterPosition());
    }

    /** Called when the row is bound to an open group; override to show it (the default does nothing). */
    public void expand() {
    }

    /** Called when the row is bound to a closed group; override to show it (the default does nothing). */
    public void collapse() {
    }
}
