/*
 * Ring gauge that draws a full background circle and a progress arc for time spent out of a limit.
 * Centred text shows the time left, with a label above it and a caption below it. setTime stores
 * both values and invalidates the view. onDraw derives every size from the view's height, so the
 * graphic scales with the view. Paints, formatters, the Date and the rectangles are created once
 * in init and reused on every draw.
 */
package com.zenratec.bettor_time.ui.global.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zenratec.bettor_time.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TimeLimitProgress @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private lateinit var paintBackground: Paint
    private lateinit var paintProgress: Paint
    private lateinit var textPaint: Paint
    private lateinit var textToday: Paint
    private lateinit var textRem: Paint
    private lateinit var fmtOut: SimpleDateFormat
    private lateinit var fmtSec: SimpleDateFormat
    private lateinit var date: Date
    private lateinit var rectLine: RectF
    private lateinit var rectF: RectF
    private var allTime: Long = 0L
    private var spendTime = 0L

    init {
        fmtOut = SimpleDateFormat("HH:mm", Locale.US)
        fmtSec = SimpleDateFormat("ss", Locale.US)
        date = Date()
        rectLine = RectF()
        rectF = RectF()
        // The UTC zone lets a duration stored in date format as clock time: 5,400,000 ms (90 min)
        // prints 01:30, and 24 h or more wraps around.
        fmtOut.timeZone = TimeZone.getTimeZone("GMT+00")
        paintBackground = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            color = ContextCompat.getColor(context, R.color.slate)
        }
        paintProgress = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            color = ContextCompat.getColor(context, R.color.color_00a0b5)
        }
        textPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            textAlign = Paint.Align.CENTER
            color = Color.WHITE
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            isFakeBoldText = true
        }
        textToday = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            textAlign = Paint.Align.CENTER
            color = Color.WHITE
        }
        textRem = Paint().apply {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            textAlign = Paint.Align.CENTER
            color = ContextCompat.getColor(context, R.color.silver)
        }
    }

    /**
     * Gives the degrees covered by spent time: 30 min spent of a 2 h limit gives 360/7,200,000 ×
     * 1,800,000 = 90°. onDraw only calls it when allTime > 0, and spent time above the limit gives
     * a sweep over 360°.
     */
    private fun calculateProgressSweepAngle() = 360F / allTime * (spendTime)

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        // The margin is 1/45 of the height and the stroke is twice that, centred on rectF's edge,
        // so the ring's outer edge touches the view bounds. A non-square view draws an oval.
        val margin = height / 45
        rectF.set(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(),
                (height - margin).toFloat())
        paintBackground.strokeWidth = (margin * 2).toFloat()
        canvas.drawArc(rectF, 0F, 360F, false, paintBackground)
        paintProgress.strokeWidth = (margin * 2).toFloat()
        if (allTime > 0)
            canvas.drawArc(rectF, 270F, calculateProgressSweepAngle(), false, paintProgress)
        val text: String
        // Remaining time picks the format: a minute or more shows as HH:mm, under a minute shows
        // as seconds plus the sec suffix (45,000 ms gives 45), and none left or an overrun shows
        // 00:00.
        if (allTime > spendTime) {
            if (allTime - spendTime >= 60000) {
                date.time = allTime - spendTime
                text = fmtOut.format(date)
            } else {
                date.time = allTime - spendTime
                text = fmtSec.format(date) + context!!.getString(R.string.sec)
            }
        } else {
            date.time = 0
            text = fmtOut.format(date)
        }
        val margin2 = height / 8
        textPaint.textSize = (height / 5).toFloat()
        val xPos = (width / 2)
        // Shifting the baseline by half of ascent plus descent centres the text vertically on the
        // view's middle.
        val yPos = (height / 2 - (textPaint.descent() + textPaint.ascent()) / 2 ).toInt()
        canvas.drawText(text, xPos.toFloat(), yPos.toFloat(), textPaint)

        val xPos2 = (width / 2)
        // The today label sits above the time text, height/8 higher than that text's top.
        val yPos2 = (height / 2 + (textPaint.descent() + textPaint.ascent()) / 2 ).toInt() - margin2
        textToday.textSize = (height / 12).toFloat()
        val text2 = context!!.getString(R.string.today)
        canvas.drawText(text2, xPos2.toFloat(), yPos2.toFloat(), textToday)

        val margin3 = height / 4
        val margin4 = height / 50
        val yPos3 = (height / 2 - (textPaint.descent() + textPaint.ascent()) / 2 ).toInt() + margin2
        val xPos3 = (width / 2)
        rectLine[(xPos3 - margin3 / 2).toFloat(), (yPos3 - margin4 / 2).toFloat(), (xPos3 + margin3 / 2).toFloat()] = (yPos3 + margin4 / 2).toFloat()

        textRem.textSize = (height / 18).toFloat()
        val text3 = context.getString(R.string.time_remaining)
        val xPos4 = (width / 2)
        val yPos4 = (yPos + margin2 - (textRem.descent() + textRem.ascent()) / 2 ).toInt()
        canvas.drawText(text3, xPos4.toFloat(), yPos4.toFloat(), textRem)
    }

    /**
     * Both values must use the same unit, milliseconds, as onDraw's formatting assumes.
     */
    fun setTime(spentTime: Long, allTime: Long) {
        this.allTime = allTime
        this.spendTime = spentTime
        invalidate()
    }
}
