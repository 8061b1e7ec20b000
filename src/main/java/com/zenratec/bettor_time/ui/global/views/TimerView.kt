/*
 * Renders a six-digit clock as three rounded tiles (hours, minutes, seconds) separated by colons,
 * sliding a tile down whenever its pair of digits changes. A caller passes a millisecond value to
 * setTime, which formats it as HHmmss in GMT into textTime and keeps the previous string in
 * oldTime. It then starts the ValueAnimator, whose updates set animatedOffset and invalidate the
 * view. onDraw compares textTime and oldTime pair by pair and draws an extra tile, moved down by
 * animatedOffset, over each pair that changed.
 */
package com.zenratec.bettor_time.ui.global.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zenratec.bettor_time.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class TimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        View(context, attrs, defStyleAttr) {

    private val radius = 20
    private var animatedOffset = 0
    private var rectPoint = Rect()
    private val rectText = Rect()
    private val paintText = Paint()
    private val paintBack = Paint()
    /**
     * Current HHmmss string; the "000000" start value also tells setTime that no real time has
     * been set yet.
     */
    private var textTime = "000000"
    private var oldTime = "000000"
    /**
     * Formats in GMT, so a value of 3,723,000 ms gives "010203"; hours wrap to 00 after 24 hours.
     */
    private val fmtOut = SimpleDateFormat("HHmmss", java.util.Locale.CANADA)
    private val date = Date()
    private val animator = ValueAnimator()

    init {
        fmtOut.timeZone = TimeZone.getTimeZone("GMT+00")

        paintText.run {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }
        paintText.run {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            isFakeBoldText = true
        }
        paintBack.run {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
        }
        paintBack.run {
            isAntiAlias = true
            isDither = true
            isFilterBitmap = true
            color = ContextCompat.getColor(context, R.color.dark_four)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The divisor is exactly 4, so w is a quarter of the width: tiles span 0..w, 1.5w..2.5w
        // and 3w..4w, and the colons fill the gaps between them.
        val w = width / (3 + (2 * 0.4f) + 0.1f * 2)
        // Text starts at 60% of the height and shrinks one pixel at a time until a "0" fits in 65%
        // of a tile; with a width of 400, w is 100, so "0" must measure 65 px or less.
        var textSize = (height * 0.6).toInt()
        paintText.textSize = textSize.toFloat()
        fillRect(rectText, "0")

        while (rectText.width() > w * 0.65) {
            textSize--
            paintText.textSize = textSize.toFloat()
            fillRect(rectText, "0")
        }

        // The colon's bounds are measured once per draw at the final text size and are reused by
        // drawPoint for vertical centring.
        rectPoint = getRectText(":")

        drawRectangle(canvas, 0f, w, textTime[0].toString() + textTime[1].toString())
        if (textTime.substring(0, 2) != oldTime.substring(0, 2))
            // The overlay shows the pair parsed as a number plus one, with 9 mapped to 0 ("08"
            // shows "9", "09" shows "0"). It is drawn after the current tile, so it covers that
            // tile until the offset moves it out.
            drawLastRectangle(canvas, 0f, w, Integer.valueOf(textTime[0].toString() + textTime[1].toString()).let { if (it != null && it == 9) 0 else it!! + 1 }.toString())

        drawPoint(canvas, 1.1f * w, 1.4f * w)

        drawRectangle(canvas, 1.5f * w, 2.5f * w, textTime[2].toString() + textTime[3].toString())
        if (textTime.substring(2, 4) != oldTime.substring(2, 4))
            drawLastRectangle(canvas, 1.5f * w, 2.5f * w, Integer.valueOf(textTime[2].toString() + textTime[3].toString()).let { if (it != null && it == 9) 0 else it!! + 1 }.toString())

        drawPoint(canvas, 2.5f * w, 3f * w)

        drawRectangle(canvas, 3f * w, 4f * w, textTime[4].toString() + textTime[5].toString())
        if (textTime.substring(4, 6) != oldTime.substring(4, 6))
            drawLastRectangle(canvas, 3f * w, 4f * w, Integer.valueOf(textTime[4].toString() + textTime[5].toString()).let { if (it != null && it == 9) 0 else it!! + 1 }.toString())

    }

    private fun fillRect(r: Rect, t: String): Rect {
        paintText.getTextBounds(t, 0, t.length, r)
        return r
    }

    private fun getRectText(text: String): Rect {
        val r = Rect()
        paintText.getTextBounds(text, 0, text.length, r)
        return r
    }

    private fun drawPoint(canvas: Canvas, startX: Float, endX: Float) {
        val rect = RectF(startX, 0f, endX, height.toFloat())

        // Adding half the glyph-bounds height to the centre Y places the baseline so the glyph
        // sits roughly in the middle of the strip.
        canvas.drawText(":", rect.centerX(), rect.centerY() + rectPoint.height() / 2, paintText)
    }

    private fun drawRectangle(canvas: Canvas, startX: Float, endX: Float, txt: String) {
        val rect = RectF(startX, 0f, endX, height.toFloat())
        val rectText = getRectText(txt)

        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paintBack)
        canvas.drawText(txt, rect.centerX(), rect.centerY() + rectText.height() / 2, paintText)
    }

    private fun drawLastRectangle(canvas: Canvas, startX: Float, endX: Float, txt: String) {
        // animatedOffset runs from 0 to 1.1 × measuredHeight, so by the end of the animation the
        // overlay lies wholly below the view.
        val rect = RectF(startX, 0f + animatedOffset, endX, measuredHeight + animatedOffset.toFloat())
        val rectText = getRectText(txt)

        canvas.drawRoundRect(rect, radius.toFloat(), radius.toFloat(), paintBack)
        canvas.drawText(txt, rect.centerX(), rect.centerY() + rectText.height() / 2, paintText)
    }

    fun setTime(time: Long) {
        oldTime = textTime
        date.time = time
        // On the first real call textTime is still "000000", so oldTime is set to the new time. No
        // pair then differs, and no sliding tile is drawn.
        oldTime = if (oldTime == "000000") fmtOut.format(date) else textTime
        textTime = fmtOut.format(date)
        // MILLISECONDS.toSeconds(1) is 0, so the animation starts for any positive time.
        if (time > TimeUnit.MILLISECONDS.toSeconds(1L))
            startAnimationDigit()
    }

    private fun startAnimationDigit() {
        animator.run {
            setObjectValues(0, (measuredHeight * 1.1).toInt())
            duration = 600
            // Clearing the listeners before adding one keeps repeated calls from stacking
            // listeners. start() runs the 600 ms slide from offset 0 again.
            removeAllUpdateListeners()
            addUpdateListener {
                animatedOffset = it.animatedValue as Int
                invalidate()
            }
            start()
        }
    }

}
