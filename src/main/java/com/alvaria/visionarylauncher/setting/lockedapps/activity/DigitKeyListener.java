/*
 * Each tap vibrates, then passes this key's fixed digit string to the lock screen's pressDigit;
 * the subclasses only supply the digit.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.view.View;

/**
 * A digit key of the lock screen.
 */
public class DigitKeyListener implements View.OnClickListener {
    private final LockScreenActivity activity;
    private final String digit;

    public DigitKeyListener(LockScreenActivity activity, String digit) {
        this.activity = activity;
        this.digit = digit;
    }

    @Override
    public void onClick(View view) {
        activity.vibrate2();
        activity.pressDigit(digit);
    }
}
