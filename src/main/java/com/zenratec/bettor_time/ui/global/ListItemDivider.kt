/*
 * Draws a drawable divider under each attached RecyclerView child except the last, inset by
 * padding on the left and the right.
 */
package com.zenratec.bettor_time.ui.global

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

class ListItemDivider(private val divider: Drawable, private val padding: Int) :
    RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        val right = parent.width - padding
        // Counts only the attached child views, not all adapter items.
        val childCount = parent.childCount - 1

        // No divider is drawn below the last child
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            (child.layoutParams as RecyclerView.LayoutParams).also {
                // The divider sits below the bottom margin. For example, a bottom of 100, a margin
                // of 8 and an intrinsic height of 2 give bounds from 108 to 110.
                val top = child.bottom + it.bottomMargin
                val bottom = top + divider.intrinsicHeight

                divider.setBounds(padding, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
