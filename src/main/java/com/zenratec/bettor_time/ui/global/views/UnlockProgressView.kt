/*
 * Draws a horizontal bar labelled "you" or "others", whose length grows with value/maxValue. A
 * white pill holding the value sits at its right end, and a "times" label follows the bar. The
 * constructor reads progress_type to pick the label and bar colour, and it throws if that
 * attribute is missing or not 0 or 1. onDraw measures the label, the value and the "times" text to
 * find a minimum bar length, so the bar never gets too short for its contents. setMaxValue only
 * stores the maximum, while setValue also invalidates, so setting the maximum before the value
 * makes both take effect on the next draw.
 */
package com.zenratec.bettor_time.ui.global.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatTextView
import com.zenratec.bettor_time.R

class UnlockProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val CONSTANT_PADDING = 20f
    }

    private val type: Type
    private val maxLengthString: String
    private val timesString: String

    private val textRect = Rect()
    private val maxLengthRect = Rect()
    private val valueRect = Rect()
    private val timesRect = Rect()
    private val lineRect = RectF()
    private val digitRect = RectF()

    private val darkPaint: Paint
    private val whitePaint: Paint
    private val grayPaint: Paint
    private val backPaint: Paint
    private val backDigitPaint: Paint

    private var maxValue: Int = 0
    private var value: Int = 0

    init {
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.UnlockProgressView, defStyleAttr, 0)
        // Only 0 and 1 are accepted; the -1 default means a layout without progress_type fails
        // here.
        type = when (styledAttrs.getInt(R.styleable.UnlockProgressView_progress_type, -1)) {
            0 -> Type.YOU
            1 -> Type.OTHER
            else -> throw IllegalArgumentException("Provide progress_type as attribute.")
        }
        styledAttrs.recycle()

        text = when (type) {
            Type.YOU -> context.getString(R.string.you)
            Type.OTHER -> context.getString(R.string.others)
        }

        darkPaint = Paint().apply{
            run {
                isAntiAlias = true
                isDither = true
                isFilterBitmap = true
            }
            isFakeBoldText = true
            textAlign = Paint.Align.CENTER
            color = ContextCompat.getColor(context, R.color.dark_grey_blue)
        }

        whitePaint = Paint().apply{
            run  {
                isAntiAlias = true
                isDither = true
                isFilterBitmap = true
            }
            textAlign = Paint.Align.LEFT
            isFakeBoldText = true
            color = ContextCompat.getColor(context, R.color.white)
        }

        grayPaint = Paint().apply{
            run  {
                isAntiAlias = true
                isDither = true
                isFilterBitmap = true
            }
            textAlign = Paint.Align.CENTER
            color = ContextCompat.getColor(context, R.color.silver)
        }

        backPaint = Paint().apply{

            color = when (type) {
                Type.YOU -> ContextCompat.getColor(context, R.color.color_0e86f3)
                Type.OTHER -> ContextCompat.getColor(context, R.color.color_00a0b5)
            }
        }

        backDigitPaint = Paint().apply{
            color = ContextCompat.getColor(context, R.color.white)
        }

        val strings = arrayOf(context.getString(R.string.others), context.getString(R.string.you))
        var maxString = strings[0]
        // Kotlin's < on String compares lexicographically, so this keeps the string that sorts
        // last, not the longest one.
        for (i in 1..strings.lastIndex) if (maxString < strings[i]) maxString = strings[i]
        maxLengthString = maxString

        timesString = context.getString(R.string.times)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val height = measuredHeight.toFloat()
        val width = measuredWidth.toFloat()

        val digitTxtSize = (height * 0.55).toFloat()
        val digitPadding: Float = digitTxtSize / 3
        val digitHeight = digitTxtSize / 2
        val common = height / 10
        val digitTextHeight = (this.height - common * 2).toFloat()

        // All four texts are measured with darkPaint at 40% of the height, including the label,
        // which is then drawn with whitePaint at 55%.
        darkPaint.run {
            textSize = (height * 0.4).toFloat()
            getTextBounds(value.toString(), 0, value.toString().length, valueRect)
            getTextBounds(timesString, 0, timesString.length, timesRect)
            getTextBounds(text.toString(), 0, text.length, textRect)
            getTextBounds(maxLengthString, 0, maxLengthString.length, maxLengthRect)
        }

        whitePaint.textSize = digitTxtSize
        grayPaint.textSize = (height * 0.4).toFloat()

        // Minimum bar length: the space for a label, the label itself, the value pill with its
        // side margins, an inset and the "times" text.
        var progressWidth: Float = (maxLengthRect.width() + digitPadding + textRect.width() + digitPadding + digitHeight + valueRect.width() + digitHeight + common + timesRect.width()).toFloat()

        if (maxValue != 0) {
            // A proportional length replaces the minimum only when it is larger. For example, a
            // width of 1000 with value 3 and maxValue 10 gives 300 if the minimum is below 300. A
            // maxValue of 0 keeps the minimum.
            progressWidth = if (value * width / maxValue < progressWidth) progressWidth else width * value / maxValue
        }

        val radiusLine = height / 2
        // Starting half a height left of the view pushes the left rounded cap off-canvas, so the
        // bar shows a square left edge.
        val left: Float = -1 * (height / 2)
        // Baseline that centres darkPaint text vertically; the label and the "times" text reuse it
        // although they use other paints and sizes.
        val y = radiusLine - (darkPaint.descent() + darkPaint.ascent()) / 2
        // The bar stops before the "times" text and its padding, leaving that space to the right
        // of the bar.
        val right = progressWidth - digitPadding - timesRect.width()

        lineRect.left = left
        lineRect.top = 0f
        lineRect.right = right
        lineRect.bottom = height

        canvas.drawRoundRect(lineRect, radiusLine, radiusLine, backPaint)

        canvas.drawText(text.toString(), CONSTANT_PADDING, y, whitePaint)

        // With centred alignment, the x position puts the right edge of the "times" text at
        // progressWidth.
        canvas.drawText(timesString, progressWidth - timesRect.width() / 2, y, grayPaint)

        // The pill is inset by common from the bar's top, bottom and right end. Its width is the
        // value's text width plus half of digitTxtSize on each side.
        digitRect.left = right - common - (digitHeight * 2) - valueRect.width()
        digitRect.top = common
        digitRect.right = right - common
        digitRect.bottom = height - common

        val digitRadius = digitTextHeight / 2

        canvas.drawRoundRect(digitRect, digitRadius, digitRadius, backDigitPaint)

        canvas.drawText(value.toString(), right - common - digitHeight - valueRect.width() / 2, y, darkPaint)
    }

    fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
    }

    fun setValue(value: Int) {
        this.value = value
        invalidate()
    }

    enum class Type {
        YOU, OTHER
    }
}
