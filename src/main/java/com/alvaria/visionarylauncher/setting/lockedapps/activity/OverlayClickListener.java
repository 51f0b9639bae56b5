/*
 * Hides the locked apps screen's static overlay on any tap on it, which closes the menu built into
 * it.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.view.View;

public class OverlayClickListener implements View.OnClickListener {
    private final LockedAppsActivity activity;

    public OverlayClickListener(LockedAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LockedAppsActivity.overlay.setVisibility(View.GONE);
    }
}
