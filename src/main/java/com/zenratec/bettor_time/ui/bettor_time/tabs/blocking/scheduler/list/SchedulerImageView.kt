/*
 * Image view that resizes itself to a square whose side is 55% of its larger measured side.
 */
package com.zenratec.bettor_time.ui.bettor_time.tabs.blocking.scheduler.list

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class SchedulerImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val coefficient = 0.55

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = measuredHeight
        val width = measuredWidth

        // Example: measured 200 wide by 100 high gives 200 * 0.55 = 110, so the view becomes 110
        // by 110, with toInt dropping any fraction.
        val size = if (height > width) (height * coefficient).toInt() else (width * coefficient).toInt()

        setMeasuredDimension(size, size)
    }
}
