/*
 * Callbacks called when a wheel starts and finishes scrolling.
 */
package com.zenratec.bettor_time.deprecated.ui.view.wheel;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
