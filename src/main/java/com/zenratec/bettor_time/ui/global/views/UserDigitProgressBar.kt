/*
 * Draws a ProgressBar with a row of score labels from the user_score_array resource, spread evenly
 * along the bottom edge between the paddings. A grey tick is drawn above each inner label that
 * progress has not yet reached, so ticks disappear as progress passes them. setProgress caps
 * values above 100.
 */
package com.zenratec.bettor_time.ui.global.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.zenratec.bettor_time.R

class UserDigitProgressBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    private val paint: Paint = Paint()
    private var textHeight: Float = 0.toFloat()
    private val linePaint: Paint = Paint()

    private val mark: Array<String> = context.resources.getStringArray(R.array.user_score_array)

    init {
        paint.run {
            textSize = resources.getDimensionPixelSize(R.dimen.progress_bar_text).toFloat()
            color = ContextCompat.getColor(context, R.color.white)
            isFakeBoldText = true
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            textAlign = Paint.Align.CENTER
            val fontMetrics = fontMetrics
            // The full line height (descent minus ascent) sets how tall the ticks are in onDraw.
            textHeight = fontMetrics.descent - fontMetrics.ascent
        }
        linePaint.run {
            color = ContextCompat.getColor(context, R.color.battleship_grey)
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Labels sit at equal gaps across the padded width, so the first label is at paddingLeft
        // and the last at width minus paddingRight; this needs at least two labels.
        val distance = (width.toFloat() - paddingLeft - paddingRight) / (mark.size - 1)
        val y = measuredHeight / 2

        for (i in mark.indices) {
            // The baseline sits at the view's bottom, so the labels hang just above the bottom
            // edge.
            canvas.drawText(mark[i], paddingLeft + (i * distance), measuredHeight.toFloat(), paint)
            if (i == mark.indices.first || i == mark.indices.last) continue

            // Inner labels must parse as integers, because each is compared with progress to
            // decide whether its tick is drawn.
            val locPresent = Integer.parseInt(mark[i])

            if (progress < locPresent) {
                // The tick is centred on the view's vertical middle and extends textHeight − 13
                // pixels above and below it.
                canvas.drawLine(
                        (paddingLeft + (i * distance)),
                        y - textHeight + 13,
                        (paddingLeft + (i * distance)),
                        y + textHeight - 13, linePaint)
            }
        }
    }

    @Synchronized
    override fun setProgress(progress: Int) {
        super.setProgress(if (progress > 100) 100 else progress)
    }
}
