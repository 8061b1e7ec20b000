// Stand-in for MPAndroidChart v3.1.0 (not served here): a chart with an x axis, a left y axis (the right one is never shown), a window of the x range and taps that select.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    private final YAxis mAxisLeft = new YAxis();
    /**
     * Only holds settings and is never drawn here; MPAndroidChart draws the right axis by default.
     */
    private final YAxis mAxisRight = new YAxis();
    private final Transformer mTransformer = new Transformer(mViewPortHandler);
    private XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mTransformer);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    /** Left edge of the visible x window; NaN for the start of the axis. */
    private float mViewLeft = Float.NaN;
    private float mDownX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    /** All data sits on the left axis here. */
    public Transformer getTransformer(YAxis.AxisDependency axis) { return mTransformer; }

    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }

    // This stand-in has no zoom, no dragging and no value labels and selects by tap only; these settings change nothing.
    public void setDragEnabled(boolean enabled) {
    }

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

    /** At most this many x units are shown. */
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

    @Override
    protected void drawChart(Canvas canvas) {
        mXAxis.calculate(mData.getXMin() - getXSpace(), mData.getXMax() + getXSpace());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisLeft.computeEntries(mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
        float pad = Utils.convertDpToPixel(5f);
        float xLabels = mXAxis.isEnabled() ? mXAxis.getTextSize() + mXAxis.getYOffset() : 0f;
        mViewPortHandler.setOffsets(mExtraLeftOffset + pad + labelWidth(), pad, mExtraRightOffset + pad, mExtraBottomOffset + pad + xLabels);

        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        float visible = Math.min(range, mVisibleXRangeMaximum);
        float left = Float.isNaN(mViewLeft) ? mXAxis.getAxisMinimum() : mViewLeft;
        mViewLeft = left = Math.max(mXAxis.getAxisMinimum(), Math.min(left, mXAxis.getAxisMaximum() - visible));
        mXAxis.computeEntries(left, left + visible);
        mTransformer.prepare(left, visible, mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());

        drawYAxis(canvas);
        canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.initBuffers();
        mRenderer.drawData(canvas);
        canvas.restore();
        mXAxisRenderer.renderAxisLabels(canvas);
    }

    private String label(int i) {
        return mAxisLeft.getValueFormatter().getFormattedValue(mAxisLeft.mEntries[i], mAxisLeft);
    }

    /** Width of the widest left axis label, which sits left of the content. */
    private float labelWidth() {
        if (!mAxisLeft.isEnabled()) return 0f;
        mAxisPaint.setTextSize(mAxisLeft.getTextSize());
        mAxisPaint.setTypeface(mAxisLeft.getTypeface());
        float width = 0f;
        for (int i = 0; i < mAxisLeft.mEntryCount; i++) width = Math.max(width, mAxisPaint.measureText(label(i)));
        return width + Utils.convertDpToPixel(5f);
    }

    /** Grid lines across the content and the labels left of it, at the left axis entries. */
    private void drawYAxis(Canvas canvas) {
        if (!mAxisLeft.isEnabled()) return;
        RectF r = mViewPortHandler.getContentRect();
        float[] pts = new float[mAxisLeft.mEntryCount * 2];
        for (int i = 0; i < mAxisLeft.mEntryCount; i++) pts[2 * i + 1] = mAxisLeft.mEntries[i];
        mTransformer.pointValuesToPixel(pts);
        mAxisPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < mAxisLeft.mEntryCount; i++) {
            float y = pts[2 * i + 1];
            mAxisPaint.setColor(mAxisLeft.getGridColor());
            if (mAxisLeft.isDrawGridLinesEnabled()) canvas.drawLine(r.left, y, r.right, y, mAxisPaint);
            mAxisPaint.setColor(mAxisLeft.getTextColor());
            canvas.drawText(label(i), r.left - Utils.convertDpToPixel(5f), y + mAxisLeft.getTextSize() / 3f, mAxisPaint);
        }
    }

    /** A tap selects the nearest entry. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) mDownX = event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mHighlightPerTap
                && Math.abs(event.getX() - mDownX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            selectNearest(event.getX(), event.getY());
        }
        return true;
    }

    private void selectNearest(float px, float py) {
        float x = mTransformer.pixelToValueX(px);
        Entry best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            Entry e = mData.getDataSetByIndex(i).getEntryForXValue(x);
            if (e == null) continue;
            float[] p = {e.getX(), e.getY()};
            mTransformer.pointValuesToPixel(p);
            double distance = Math.hypot(p[0] - px, p[1] - py);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = e;
            }
        }
        // A second tap on the same entry selects it again here; MPAndroidChart clears the
        // selection instead.
        select(best);
    }
}
