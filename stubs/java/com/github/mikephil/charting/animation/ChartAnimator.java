// Stand-in for MPAndroidChart v3.1.0 (not served here): animation phases (0..1) of the x and y direction.
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

/**
 * Animates a phase from 0 to 1 with Android's default accelerate-decelerate easing, unlike the
 * library's linear default.
 */
public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener mListener;
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    public float getPhaseX() { return mPhaseX; }

    public float getPhaseY() { return mPhaseY; }

    public void animateX(int durationMillis) { animate(durationMillis, true); }

    public void animateY(int durationMillis) { animate(durationMillis, false); }

    private void animate(int durationMillis, boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            if (x) mPhaseX = (float) a.getAnimatedValue();
            else mPhaseY = (float) a.getAnimatedValue();
            mListener.onAnimationUpdate(a);
        });
        animator.start();
    }
}
