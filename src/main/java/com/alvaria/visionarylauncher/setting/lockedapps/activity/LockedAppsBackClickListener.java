/*
 * Routes a tap on the locked apps screen's control through onBackPressed, so it behaves exactly
 * like the system back key.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.view.View;

public class LockedAppsBackClickListener implements View.OnClickListener {
    private final LockedAppsActivity activity;

    public LockedAppsBackClickListener(LockedAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
