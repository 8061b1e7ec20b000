/*
 * Lays out a three-column grid of twelve keys: digits 1 to 9, a blank cell, 0 and a delete key.
 * Digits append to a buffer up to PIN_LENGTH and delete removes the last one; each change updates
 * the attached IndicatorDots and calls onPinChange, followed by onComplete when the buffer becomes
 * full or onEmpty when delete empties it. resetPinLockView clears the buffer and dots without
 * calling the listener.
 */
package com.zenratec.pin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * Number pad for a PIN of {@link #PIN_LENGTH} digits, with a delete key; shows progress on attached dots.
 */
public class PinLockView extends GridLayout {

    public static final int PIN_LENGTH = 4;

    /**
     * The blank entry gets no click listener and fills the cell left of 0, so 0 sits in the middle
     * column under 8.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "\u232B"};

    private final StringBuilder pin = new StringBuilder();
    private PinLockListener listener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (String key : KEYS) {
            TextView button = new TextView(context);
            button.setText(key);
            button.setTextSize(28);
            button.setGravity(Gravity.CENTER);
            button.setMinWidth((int) (72 * getResources().getDisplayMetrics().density));
            button.setMinHeight((int) (64 * getResources().getDisplayMetrics().density));
            // The delete key is recognised by its text, so this literal and the one in KEYS must
            // stay the same.
            if (key.equals("\u232B")) {
                button.setOnClickListener(v -> deleteDigit());
            } else if (!key.isEmpty()) {
                button.setOnClickListener(v -> enterDigit(key));
            }
            addView(button);
        }
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the current length at once, so dots attached after typing began still match.
     */
    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        indicatorDots.setFilled(pin.length());
    }

    public void resetPinLockView() {
        pin.setLength(0);
        if (indicatorDots != null) {
            indicatorDots.setFilled(0);
        }
    }

    private void enterDigit(String digit) {
        // A full PIN ignores more digits until delete or reset, so onComplete fires once per full
        // entry.
        if (pin.length() >= PIN_LENGTH) {
            return;
        }
        pin.append(digit);
        changed();
        // onPinChange runs before onComplete, so the listener sees the full PIN in both.
        if (pin.length() == PIN_LENGTH && listener != null) {
            listener.onComplete(pin.toString());
        }
    }

    private void deleteDigit() {
        // Delete on an empty PIN reports nothing, so onEmpty comes only when the last digit is
        // removed.
        if (pin.length() == 0) {
            return;
        }
        pin.deleteCharAt(pin.length() - 1);
        changed();
        if (pin.length() == 0 && listener != null) {
            listener.onEmpty();
        }
    }

    private void changed() {
        if (indicatorDots != null) {
            indicatorDots.setFilled(pin.length());
        }
        if (listener != null) {
            listener.onPinChange(pin.length(), pin.toString());
        }
    }
}
