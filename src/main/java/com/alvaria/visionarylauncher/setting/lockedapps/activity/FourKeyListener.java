/*
 * Lock screen key that sends "4" to pressDigit through DigitKeyListener.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

public class FourKeyListener extends DigitKeyListener {
    public FourKeyListener(LockScreenActivity activity) {
        super(activity, "4");
    }
}
