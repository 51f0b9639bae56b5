/*
 * Hides HiddenAppsActivity's shared overlay when the user taps it, which closes the menu popup.
 * The popup's views are left in place until MenuButtonListener clears them the next time it opens.
 */
package com.alvaria.visionarylauncher.hiddenapps.activities;

import android.view.View;

public class OverlayClickListener implements View.OnClickListener {
    private final HiddenAppsActivity activity;

    public OverlayClickListener(HiddenAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HiddenAppsActivity.overlayLayout.setVisibility(View.GONE);
    }
}
