/*
 * Lock screen key that sends "1" to pressDigit through DigitKeyListener.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

public class OneKeyListener extends DigitKeyListener {
    public OneKeyListener(LockScreenActivity activity) {
        super(activity, "1");
    }
}
