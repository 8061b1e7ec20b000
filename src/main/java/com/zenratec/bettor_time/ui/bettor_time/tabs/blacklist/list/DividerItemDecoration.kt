/*
 * Draws a horizontal line under each laid-out child except the last, spanning the RecyclerView's
 * width between its left and right padding, in the given color and stroke width.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blacklist.list

import android.graphics.Canvas
import android.graphics.Paint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(
    private val color: Int,
    private val lineWidth: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.strokeWidth = lineWidth.toFloat()
        paint.color = color

        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()

        val childCount = parent.childCount
        if (childCount <= 1) return

        for (i in 0 until (childCount - 1)) {
            val child = parent.getChildAt(i)
            // Children must use MarginLayoutParams or this cast throws; the line sits below the
            // margin, e.g. a child bottom of 200 with an 8 margin draws at y 208.
            val bottomMargin = (child.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            val top = (child.bottom + bottomMargin).toFloat()
            c.drawLine(left, top, right, top, paint)
        }
    }
}
