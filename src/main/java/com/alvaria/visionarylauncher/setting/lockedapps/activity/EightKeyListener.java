/*
 * Lock screen key that sends "8" to pressDigit through DigitKeyListener.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

public class EightKeyListener extends DigitKeyListener {
    public EightKeyListener(LockScreenActivity activity) {
        super(activity, "8");
    }
}
