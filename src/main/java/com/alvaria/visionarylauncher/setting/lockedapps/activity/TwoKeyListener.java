/*
 * Passes the lock screen activity and the digit "2" to DigitKeyListener.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

public class TwoKeyListener extends DigitKeyListener {
    public TwoKeyListener(LockScreenActivity activity) {
        super(activity, "2");
    }
}
