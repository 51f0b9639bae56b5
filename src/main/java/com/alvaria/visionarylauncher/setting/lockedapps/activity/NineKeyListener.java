/*
 * Lock screen key that sends "9" to pressDigit through DigitKeyListener.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

public class NineKeyListener extends DigitKeyListener {
    public NineKeyListener(LockScreenActivity activity) {
        super(activity, "9");
    }
}
