package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.view.View;

/**
 * The back key of the lock screen: leaves it without opening anything.
 */
public class BackKeyListener implements View.OnClickListener {
    private final LockScreenActivity activity;

    public BackKeyListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.vibrate2();
        activity.onBackPressed();
    }
}
