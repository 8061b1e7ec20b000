package com.zenratec.bettor_time.ui.global.charts.renderer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.FSize
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.zenratec.bettor_time.R

/**
 * This renderer has the ability to correctly render x-axis labels
 * in case when you want to make the x-axis label aligned to bottom,
 * and let the labels have multiple lines instead of just one line
 */
class XAxisChartRenderer(
    private val context: Context,
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    trans: Transformer
) : XAxisRenderer(viewPortHandler, xAxis, trans) {

    private val mDrawTextRectBuffer = Rect()
    private val mFontMetricsBuffer = Paint.FontMetrics()

    /**
     * Draws a multiline text with specified center
     *
     * @param c           the canvas to draw on
     * @param text        the text to draw
     * @param x           the x position to draw the text at
     * @param y           the y position to draw the text at
     * @param paint       the paint object used for styling
     * @param anchor      specifies the position of the text relative to x/y
     * @param angleDegrees the angle to rotate the text
     */
    private fun drawXMultiLineText(
        c: Canvas, text: String, x: Float, y: Float, paint: Paint, anchor: MPPointF, angleDegrees: Float
    ) {
        var newX = x
        var newY = y

        if (text.isEmpty()) {
            return
        }

        // Only the first line is measured; later lines are drawn with the same offsets, so longer
        // second lines are not accounted for in anchoring.
        val firstLine = text.split("\n").dropLastWhile { it.isEmpty() }.toTypedArray()[0]

        val startY = context.resources.getDimensionPixelOffset(R.dimen.charts_label_offset).toFloat()
        // setup text position
        val ascent = paint.getFontMetrics(mFontMetricsBuffer)
        // Bounds are measured before the text size changes below, so the width used for anchoring
        // comes from the axis text size rather than the size finally drawn.
        paint.getTextBounds(firstLine, 0, firstLine.length, mDrawTextRectBuffer)
        val originalTextAlign = paint.textAlign
        paint.textAlign = Paint.Align.CENTER
        paint.color = ContextCompat.getColor(context, R.color.silver)
        // The paint is changed for every label, and only the text alignment is restored
        // afterwards; colour, size and fake bold stay on mAxisLabelPaint until renderAxisLabels
        // sets colour and size again.
        paint.textSize = context.resources.getDimensionPixelOffset(R.dimen.F10_font_size).toFloat()

        // if angle need rotation
        if (angleDegrees != 0f) {
            // In the rotated case the y argument is not added here, so text sits at the dimension
            // offset from the translated point rather than from y.
            var secondStartY = startY - ascent * 0.5f

            if (anchor.x != 0.5f || anchor.y != 0.5f) {
                val rotatedSize = Utils.getSizeOfRotatedRectangleByDegrees(
                    mDrawTextRectBuffer.width().toFloat(),
                    ascent,
                    angleDegrees
                )

                // The anchor is shifted relative to the centre, so a centred anchor of 0.5 needs
                // no correction.
                newX -= rotatedSize.width * (anchor.x - 0.5f)
                newY -= rotatedSize.height * (anchor.y - 0.5f)
                FSize.recycleInstance(rotatedSize)
            }

            // rotate canvas
            c.save()
            // Lines are drawn at x 0 after translating, so each line rotates around the label
            // position.
            c.translate(newX, newY)
            c.rotate(angleDegrees)

            // draw each line of a multiline string
            val lines = text.split("\n").dropLastWhile { it.isEmpty() }
            for (line in lines) {
                c.drawText(line, 0f, secondStartY, paint)
                secondStartY += paint.descent() - paint.ascent()
            }

            // revert canvas
            c.restore()
        } else {
            var secondStartX = 0f
            var secondStartY = startY

            // calculate offsets to start drawing text at desired anchor position
            if (anchor.x != 0f || anchor.y != 0f) {
                // Here the anchor is measured from the top left, so any non-zero anchor moves the
                // text left by that fraction of the first line's width.
                secondStartX -= mDrawTextRectBuffer.width() * anchor.x
                secondStartY -= ascent * anchor.y
            }
            var tempHeight = secondStartY + newY
            // draw each line of a multiline string
            val lines = text.split("\n").dropLastWhile { it.isEmpty() }
            lines.forEachIndexed { index, line ->
                if (index > 0) {
                    // Only the first line keeps the silver colour; every later line is white and
                    // fake bold, and that state is left on the shared paint.
                    paint.color = Color.WHITE
                    paint.isFakeBoldText = true
                }
                c.drawText(line, secondStartX + newX, tempHeight, paint)
                // following lines are drawn closer together than the full line height
                tempHeight += (paint.descent() - paint.ascent()) - paint.descent() * 9
            }
        }

        // revert text align
        paint.textAlign = originalTextAlign
    }

    /**
     * Draws the x-label of the axis at the specified position.
     * This method can be overridden to change the XAxis label rendering process.
     *
     * @param c
     * @param formattedLabel
     * @param x
     * @param y
     * @param anchor
     * @param angleDegrees
     */
    override fun drawLabel(
        c: Canvas, formattedLabel: String, x: Float, y: Float, anchor: MPPointF, angleDegrees: Float
    ) {
        drawXMultiLineText(c, formattedLabel, x, y, mAxisLabelPaint, anchor, angleDegrees)
    }


    /**
     * let the start Y include the ascent, in order to
     * move the text into view
     */
    override fun drawLabels(canvas: Canvas, pos: Float, anchor: MPPointF) {

        val labelRotationAngleDegrees = mXAxis.labelRotationAngle

        val centeringEnabled = mXAxis.isCenterAxisLabelsEnabled

        // Positions hold x and y pairs; only even slots get values and the odd y slots stay zero
        // for the transform.
        val positions = FloatArray(mXAxis.mEntryCount * 2)

        run {
            var i = 0
            while (i < positions.size) {

                // only fill x values
                if (centeringEnabled) {
                    positions[i] = mXAxis.mCenteredEntries[i / 2]
                } else {
                    positions[i] = mXAxis.mEntries[i / 2]
                }
                i += 2
            }
        }

        mTrans.pointValuesToPixel(positions)

        var i = 0
        while (i < positions.size) {

            var x = positions[i]

            if (mViewPortHandler.isInBoundsX(x)) {

                // The label always comes from mEntries, even when centred positions are drawn, so
                // the text matches the entry but not necessarily the pixel position.
                val label = mXAxis.valueFormatter.getFormattedValue(mXAxis.mEntries[i / 2], mXAxis)

                if (mXAxis.isAvoidFirstLastClippingEnabled) {

                    // avoid clipping of the last
                    if (i / 2 == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label).toFloat()

                        if (width > mViewPortHandler.offsetRight() * 2f && x + width > mViewPortHandler.chartWidth) {
                            x -= width / 2
                        }

                        // avoid clipping of the first
                    } else if (i == 0) {
                        val width = Utils.calcTextWidth(mAxisLabelPaint, label).toFloat()
                        x += width / 2
                    }
                }

                drawLabel(canvas, label, x, pos, anchor, labelRotationAngleDegrees)
            }
            i += 2
        }
    }


    /**
     * Support multi-line of x-axis label, align to bottom
     */
    override fun renderAxisLabels(canvas: Canvas) {
        if (!mXAxis.isEnabled || !mXAxis.isDrawLabelsEnabled) {
            return
        }
        val yOffset = mXAxis.yOffset
        mAxisLabelPaint.typeface = mXAxis.typeface
        mAxisLabelPaint.textSize = mXAxis.textSize
        mAxisLabelPaint.color = ContextCompat.getColor(context, R.color.silver)
        // The point comes from the pool and is returned at the end, so it must not be kept by
        // drawLabels.
        val pointF = MPPointF.getInstance(0f, 0f)
        when (mXAxis.position) {
            XAxis.XAxisPosition.TOP -> {
                pointF.x = 0.5f
                pointF.y = 1.0f
                drawLabels(canvas, mViewPortHandler.contentTop() - yOffset, pointF)
            }
            XAxis.XAxisPosition.TOP_INSIDE -> {
                pointF.x = 0.5f
                pointF.y = 1.0f
                drawLabels(canvas, mViewPortHandler.contentTop() + yOffset + mXAxis.mLabelRotatedHeight, pointF)
            }
            XAxis.XAxisPosition.BOTTOM -> {
                // The axis offset is added to the dimension in pixels, so the label start
                // grows with both values; the anchor stays at zero in this branch.
                drawLabels(canvas, mViewPortHandler.contentBottom() + yOffset + context.resources.getDimensionPixelOffset(R.dimen.charts_label_offset), pointF)
            }
            XAxis.XAxisPosition.BOTTOM_INSIDE -> {
                pointF.x = 0.5f
                pointF.y = 0.0f
                drawLabels(canvas, mViewPortHandler.contentBottom() - yOffset - mXAxis.mLabelRotatedHeight, pointF)
            }
            else -> {
                pointF.x = 0.5f
                pointF.y = 1.0f
                // Both positions draw twice, once above and once below the content, reusing the
                // same point with a new anchor.
                drawLabels(canvas, mViewPortHandler.contentTop() - yOffset, pointF)
                pointF.x = 0.5f
                pointF.y = 0.0f
                drawLabels(canvas, mViewPortHandler.contentBottom() + yOffset, pointF)
            }
        }
        MPPointF.recycleInstance(pointF)
    }
}
