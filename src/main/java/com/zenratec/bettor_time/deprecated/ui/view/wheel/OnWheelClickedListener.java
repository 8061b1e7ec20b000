/*
 * Callback receiving the index of the clicked wheel item.
 */
package com.zenratec.bettor_time.deprecated.ui.view.wheel;

public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);
}
