package com.zenratec.pin;

/**
 * Told about every change of the PIN typed on a {@link PinLockView}.
 */
public interface PinLockListener {

    /**
     * Called once the PIN reaches PIN_LENGTH digits, after that digit's onPinChange.
     */
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
