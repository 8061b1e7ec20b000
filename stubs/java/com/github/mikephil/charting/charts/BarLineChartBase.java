// Stand-in for MPAndroidChart v3.1.0 (not served here): a chart with x axis, left/right y axes, a scrollable x window and taps that select.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDragEnabled = true;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    /** Left edge of the visible x window; NaN for the start of the axis. */
    private float mViewLeft = Float.NaN;
    private float mDownX, mLastX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    // This stand-in has no zoom, no value labels and selects by tap only; these settings change nothing.
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setVisibleXRangeMinimum(float range) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /** At most this many x units are shown; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        mVisibleXRangeMaximum = range;
        invalidate();
    }

    /** Shows the x window from the start of the axis. */
    public void fitScreen() {
        mViewLeft = Float.NaN;
        invalidate();
    }

    /** Moves the left edge of the x window to x once the calls now running are done (they may still set data). */
    public void moveViewToX(float x) {
        post(() -> {
            mViewLeft = x;
            invalidate();
        });
    }

    /** Room added on both sides of the data's x extent. */
    protected float getXSpace() {
        return 0f;
    }

    /** Whether the y extent always reaches zero (bars grow from it). */
    protected boolean isYFromZero() {
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        mXAxis.calculate(mData.getXMin() - getXSpace(), mData.getXMax() + getXSpace());
        boolean zero = isYFromZero();
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            axis.calculate(zero ? Math.min(0f, mData.getYMin()) : mData.getYMin(), zero ? Math.max(0f, mData.getYMax()) : mData.getYMax());
            axis.computeEntries(axis.getAxisMinimum(), axis.getAxisMaximum());
        }
        boolean legendTop = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float pad = Utils.convertDpToPixel(5f);
        float xLabels = mXAxis.isEnabled() ? mXAxis.getTextSize() + mXAxis.getYOffset() : 0f;
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mViewPortHandler.setOffsets(mExtraLeftOffset + pad + labelWidth(mAxisLeft),
                pad + (legendTop ? legendHeight() : 0f) + (xTop ? xLabels : 0f),
                mExtraRightOffset + pad + labelWidth(mAxisRight),
                mExtraBottomOffset + pad + (legendTop ? 0f : legendHeight()) + (xTop ? 0f : xLabels));

        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        float visible = Math.min(range, mVisibleXRangeMaximum);
        float left = Float.isNaN(mViewLeft) ? mXAxis.getAxisMinimum() : mViewLeft;
        mViewLeft = left = Math.max(mXAxis.getAxisMinimum(), Math.min(left, mXAxis.getAxisMaximum() - visible));
        mXAxis.computeEntries(left, left + visible);
        mLeftAxisTransformer.prepare(left, visible, mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepare(left, visible, mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum());

        RectF content = mViewPortHandler.getContentRect();
        drawGrid(canvas, mXAxis, mLeftAxisTransformer, true, !xTop);
        drawGrid(canvas, mAxisLeft, mLeftAxisTransformer, false, true);
        drawGrid(canvas, mAxisRight, mRightAxisTransformer, false, false);
        canvas.save();
        canvas.clipRect(content);
        mRenderer.initBuffers();
        mRenderer.drawData(canvas);
        if (mHighlight != null) mRenderer.drawHighlighted(canvas, mHighlight);
        canvas.restore();
        mXAxisRenderer.renderAxisLabels(canvas);
        drawYLabels(canvas, mAxisLeft, mLeftAxisTransformer, true);
        drawYLabels(canvas, mAxisRight, mRightAxisTransformer, false);
    }

    /** Width of the widest label of a y axis whose labels sit outside the content. */
    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) return 0f;
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setTypeface(axis.getTypeface());
        float width = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            width = Math.max(width, mAxisPaint.measureText(axis.getValueFormatter().getFormattedValue(axis.mEntries[i], axis)));
        }
        return width + Utils.convertDpToPixel(5f);
    }

    /** Grid lines at the axis entries and the axis line on the given side (bottom or left when first). */
    private void drawGrid(Canvas canvas, AxisBase axis, Transformer trans, boolean vertical, boolean first) {
        if (!axis.isEnabled()) return;
        RectF r = mViewPortHandler.getContentRect();
        mAxisPaint.setColor(axis.getGridColor());
        mAxisPaint.setStrokeWidth(1f);
        if (axis.isDrawGridLinesEnabled()) {
            float[] pts = positions(axis, trans, vertical);
            mAxisPaint.setPathEffect(axis.getGridDashPathEffect());
            for (int i = 0; i < pts.length; i += 2) {
                if (vertical && mViewPortHandler.isInBoundsX(pts[i])) canvas.drawLine(pts[i], r.top, pts[i], r.bottom, mAxisPaint);
                if (!vertical) canvas.drawLine(r.left, pts[i + 1], r.right, pts[i + 1], mAxisPaint);
            }
            mAxisPaint.setPathEffect(null);
        }
        if (axis.isDrawAxisLineEnabled()) {
            if (vertical) canvas.drawLine(r.left, first ? r.bottom : r.top, r.right, first ? r.bottom : r.top, mAxisPaint);
            else canvas.drawLine(first ? r.left : r.right, r.top, first ? r.left : r.right, r.bottom, mAxisPaint);
        }
    }

    private static float[] positions(AxisBase axis, Transformer trans, boolean x) {
        float[] pts = new float[axis.mEntryCount * 2];
        for (int i = 0; i < axis.mEntryCount; i++) pts[2 * i + (x ? 0 : 1)] = axis.mEntries[i];
        trans.pointValuesToPixel(pts);
        return pts;
    }

    private void drawYLabels(Canvas canvas, YAxis axis, Transformer trans, boolean leftSide) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        RectF r = mViewPortHandler.getContentRect();
        boolean outside = axis.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float gap = Utils.convertDpToPixel(5f);
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setTypeface(axis.getTypeface());
        mAxisPaint.setColor(axis.getTextColor());
        mAxisPaint.setTextAlign(leftSide == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = leftSide ? (outside ? r.left - gap : r.left + gap) : (outside ? r.right + gap : r.right - gap);
        float[] pts = positions(axis, trans, false);
        for (int i = 0; i < axis.mEntryCount; i++) {
            String label = axis.getValueFormatter().getFormattedValue(axis.mEntries[i], axis);
            canvas.drawText(label, x, pts[2 * i + 1] + axis.getTextSize() / 3f, mAxisPaint);
        }
        mAxisPaint.setTextAlign(Paint.Align.LEFT);
    }

    /** Dragging moves the x window; a tap selects the nearest entry. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragEnabled && !Float.isNaN(mViewLeft)) {
                    mViewLeft += mLeftAxisTransformer.pixelToValueX(mLastX) - mLeftAxisTransformer.pixelToValueX(event.getX());
                    mLastX = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mHighlightPerTap && Math.abs(event.getX() - mDownX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    selectNearest(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void selectNearest(float px, float py) {
        float x = mLeftAxisTransformer.pixelToValueX(px);
        Entry best = null;
        int bestIndex = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            Entry e = set.isVisible() ? set.getEntryForXValue(x) : null;
            if (e == null) continue;
            float[] p = {e.getX(), e.getY()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
            double distance = Math.hypot(p[0] - px, p[1] - py);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = e;
                bestIndex = i;
            }
        }
        select(best, bestIndex);
    }
}
