/*
 * Lock screen key that sends "7" to pressDigit through DigitKeyListener.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

public class SevenKeyListener extends DigitKeyListener {
    public SevenKeyListener(LockScreenActivity activity) {
        super(activity, "7");
    }
}
