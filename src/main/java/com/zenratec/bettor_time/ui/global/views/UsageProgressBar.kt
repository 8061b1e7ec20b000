/*
 * Draws a circular usage gauge: a full background ring, a progress arc starting at 12 o'clock, and
 * the progress number with a percent sign in the centre. onDraw does not call super, so only these
 * custom shapes are drawn. The ring geometry is recomputed from the view size on every draw.
 */
package com.zenratec.bettor_time.ui.global.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.zenratec.bettor_time.R

class UsageProgressBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr) {

    private val rectF: RectF
    private val textPaint: Paint
    private val mPaintBackground: Paint
    private val mPaintProgress: Paint

    init {
        mPaintBackground = Paint().apply {
            run {
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                color = ContextCompat.getColor(context, R.color.slate)
            }
        }

        mPaintProgress = Paint().apply {
            run {
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                color = ContextCompat.getColor(context, R.color.color_00a0b5)
            }
        }

        textPaint = Paint().apply {
            run {
                textAlign = Paint.Align.CENTER
                color = Color.WHITE
                isFakeBoldText = true
            }
        }

        rectF = RectF()
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        // Integer division: a height of 100 gives a marker of 4, and that value sets both the
        // inset and half the stroke width.
        val marker = height / 25
        rectF.left = (0 + marker).toFloat()
        rectF.top = (0 + marker).toFloat()
        rectF.right = (width - marker).toFloat()
        rectF.bottom = (height - marker).toFloat()

        // A stroke twice the inset extends half its width outside the rect, so the outer edge of
        // the ring meets the view's bounds.
        mPaintBackground.strokeWidth = marker.toFloat() * 2
        canvas.drawArc(rectF, 0f, 360f, false, mPaintBackground)

        canvas.save()
        // Rotating by -90° moves the arc's 0° start from 3 o'clock to 12 o'clock. save/restore
        // keeps the rotation from affecting the text.
        canvas.rotate(-90f, (width / 2).toFloat(), (height / 2).toFloat())
        mPaintProgress.strokeWidth = marker.toFloat() * 2
        // Integer arithmetic: progress 25 of max 100 sweeps 90°. The division needs max to be
        // non-zero.
        canvas.drawArc(rectF, 0f, (360 * progress / max).toFloat(), false, mPaintProgress)

        canvas.restore()

        textPaint.textSize = (height / 3.5).toFloat()
        val xPos = width / 2
        val yPos = (height / 2 - (textPaint.descent() + textPaint.ascent()) / 2).toInt()

        // The raw progress value is shown with a percent sign, so it reads as a percentage only
        // when max is 100.
        canvas.drawText("$progress%", xPos.toFloat(), yPos.toFloat(), textPaint)
    }

}
