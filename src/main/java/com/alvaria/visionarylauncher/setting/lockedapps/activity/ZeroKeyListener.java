/*
 * Passes the lock screen activity and the digit "0" to DigitKeyListener.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

public class ZeroKeyListener extends DigitKeyListener {
    public ZeroKeyListener(LockScreenActivity activity) {
        super(activity, "0");
    }
}
