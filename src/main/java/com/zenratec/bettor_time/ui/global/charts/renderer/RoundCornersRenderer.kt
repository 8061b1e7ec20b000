/*
 * Replaces the library's bar drawing with rounded bars. drawData passes each visible set to
 * drawDataSet, which fills the shared bar buffer and converts it to pixel rectangles. Drawn bars
 * alternate between a rounded rectangle and, after a bar taller than one pixel, a path from
 * drawRoundCornersPath.
 */
package com.zenratec.bettor_time.ui.global.charts.renderer

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

class RoundCornersRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val radius: Float,
) : BarChartRenderer(chart, animator, viewPortHandler) {

    /**
     * Reused for every bar and overwritten before each draw, avoiding a rectangle allocation per
     * bar.
     */
    private val rectF = RectF()

    override fun drawData(c: Canvas) {
        val barData = mChart.barData

        for (i in 0 until barData.dataSetCount) {
            val set = barData.getDataSetByIndex(i)

            if (set.isVisible) {
                drawDataSet(c, set, i)
            }
        }
    }

    private fun drawRoundCornersPath(path: Path, rect: RectF, radius: Float): Path {
        // horizontal and vertical corner radii are limited separately
        var rx = radius
        var ry = radius

        val w = rect.right - rect.left
        // Height includes 40 extra pixels below the bottom, so a 20-pixel bar still allows ry up
        // to 30.
        val h = rect.bottom + 40 - rect.top
        // Each radius is capped at half its side; width 10 with radius 8 gives rx 5.
        if (rx > w / 2) rx = w / 2
        if (ry > h / 2) ry = h / 2
        val buttonWidth = w - 2 * rx
        val buttonHeight = h - 2 * ry
        path.moveTo(rect.right, rect.top + ry)
        path.rQuadTo(0f, -ry, -rx, -ry)
        path.rLineTo(-buttonWidth, 0f)
        path.rQuadTo(-rx, 0f, -rx, ry)
        path.rLineTo(0f, buttonHeight)
        path.rQuadTo(0f, -ry, rx, -ry)
        path.rLineTo(buttonWidth, 0f)
        path.rQuadTo(rx, 0f, rx, ry)
        path.rLineTo(0f, -buttonHeight)
        path.close()
        return path
    }

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        // initialize the buffer
        val buffer = mBarBuffers[index]
        // Phases, inversion and width must be set before feed reads them.
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.barData.barWidth)

        buffer.feed(dataSet)

        // Converts values to pixels in place; each bar is four floats: left, top, right, bottom.
        trans.pointValuesToPixel(buffer.buffer)

        // Both track only drawn bars: counter gives parity, previousDifHeight the prior bar's
        // pixel height.
        var previousDifHeight = 0f
        var counter = 0
        var j = 0
        while (j < buffer.size()) {
            val top = buffer.buffer[j + 1]
            val bottom = buffer.buffer[j + 3]
            val difHeight = bottom - top
            rectF.left = buffer.buffer[j]
            rectF.top = top
            rectF.right = buffer.buffer[j + 2]
            rectF.bottom = bottom
            val isNeedRoundCorners = counter % 2 == 0

            // Bars left of the viewport are skipped without advancing counter or
            // previousDifHeight.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }

            // The first bar starting past the right edge ends the loop for this set.
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break

            // j / 4 is the bar's entry index, used to pick its color.
            mRenderPaint.color = dataSet.getColor(j / 4)

            // every second bar is drawn as a path when the previous bar has a visible height
            if (!isNeedRoundCorners && previousDifHeight > 1F) {
                c.drawPath(drawRoundCornersPath(Path(), rectF, radius), mRenderPaint)
            } else {
                c.drawRoundRect(rectF, radius, radius, mRenderPaint)
            }
            j += 4
            previousDifHeight = difHeight
            counter++
        }
    }
}
