/*
 * Callback reporting that a wheel's value moved from oldValue to newValue.
 */
package com.zenratec.bettor_time.deprecated.ui.view.wheel;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
