// Stand-in for MPAndroidChart v3.1.0 (not served here): draws the lines of a line chart and the selected point.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    protected LineDataProvider mChart;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ILineDataSet set = data.getDataSetByIndex(i);
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        int count = Math.max(1, (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX()));
        float[] p = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            p[2 * i] = e.getX();
            p[2 * i + 1] = e.getY() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(p);

        float k = set.getMode() == LineDataSet.Mode.CUBIC_BEZIER ? set.getCubicIntensity() : 0f;
        Path path = new Path();
        path.moveTo(p[0], p[1]);
        for (int i = 1; i < count; i++) {
            // control points follow the slope through the neighbouring points
            int prev = 2 * Math.max(i - 2, 0), next = 2 * Math.min(i + 1, count - 1), a = 2 * (i - 1), b = 2 * i;
            path.cubicTo(p[a] + (p[b] - p[prev]) * k, p[a + 1] + (p[b + 1] - p[prev + 1]) * k,
                    p[b] - (p[next] - p[a]) * k, p[b + 1] - (p[next + 1] - p[a + 1]) * k, p[b], p[b + 1]);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
        mRenderPaint.setColor(set.getColor());
        c.drawPath(path, mRenderPaint);

        if (set.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) c.drawCircle(p[2 * i], p[2 * i + 1], Utils.convertDpToPixel(4f), mRenderPaint);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight h) {
        LineData data = mChart.getLineData();
        if (h.getDataSetIndex() >= data.getDataSetCount()) return;
        ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
        float[] p = {h.getX(), h.getY() * mAnimator.getPhaseY()};
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
        RectF r = mViewPortHandler.getContentRect();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mRenderPaint.setColor(set.getHighLightColor());
        c.drawLine(p[0], r.top, p[0], r.bottom, mRenderPaint);
        if (set.isHorizontalHighlightIndicatorEnabled()) c.drawLine(r.left, p[1], r.right, p[1], mRenderPaint);
    }
}
