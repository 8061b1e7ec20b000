/*
 * Spaces grid cells so that neighbouring columns sit defaultSpacing apart and rows after the first
 * get top spacing; views without an adapter position get no offsets.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SchedulerBlockingDecoration(private val defaultSpacing: Int, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val itemPosition = parent.getChildAdapterPosition(view)

        if (itemPosition >= 0) {
            val column = itemPosition % spanCount

            // Example with spacing 16 and 8 columns: column 0 gets 0 left and 14 right, column 1
            // gets 2 and 12, so each gap between columns totals 16.
            outRect.left = column * defaultSpacing / spanCount
            outRect.right = defaultSpacing - (column + 1) * defaultSpacing / spanCount

            if (itemPosition >= spanCount) {
                outRect.top = defaultSpacing
            }
        } else {
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
        }
    }
}
