/*
 * Lock screen key that sends "6" to pressDigit through DigitKeyListener.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

public class SixKeyListener extends DigitKeyListener {
    public SixKeyListener(LockScreenActivity activity) {
        super(activity, "6");
    }
}
