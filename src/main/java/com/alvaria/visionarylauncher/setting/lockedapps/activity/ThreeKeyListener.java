/*
 * Lock screen key that sends "3" to pressDigit through DigitKeyListener.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

public class ThreeKeyListener extends DigitKeyListener {
    public ThreeKeyListener(LockScreenActivity activity) {
        super(activity, "3");
    }
}
