/*
 * Lock screen key that sends "5" to pressDigit through DigitKeyListener.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

public class FiveKeyListener extends DigitKeyListener {
    public FiveKeyListener(LockScreenActivity activity) {
        super(activity, "5");
    }
}
