/*
 * Draws PinLockView.PIN_LENGTH circles in equal slots across its width, filled for the first count
 * given to setFilled and outlined for the rest; PinLockView sets that count and setFilled triggers
 * the redraw.
 */
package com.zenratec.pin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of {@link PinLockView#PIN_LENGTH} dots, filled for each digit entered.
 */
public class IndicatorDots extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int filled = 0;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E88E5);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    void setFilled(int count) {
        filled = count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 32 dp per dot and 32 dp of height whatever the measure specs say; with
        // PIN_LENGTH 4 at density 2 that is 256 by 64 pixels.
        setMeasuredDimension((int) (PinLockView.PIN_LENGTH * 32 * density), (int) (32 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) PinLockView.PIN_LENGTH;
        // A quarter of the smaller of slot width and height: in a 256 by 64 view each slot is 64
        // wide, so the radius is 16 and a dot spans half its slot.
        float radius = Math.min(step, getHeight()) / 4;
        for (int i = 0; i < PinLockView.PIN_LENGTH; i++) {
            paint.setStyle(i < filled ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
        }
    }
}
