package com.alvaria.visionarylauncher.setting.wallpaper;

import android.view.View;

/**
 * OK on the "wallpaper applied" message: ends the apply and leaves the screen.
 */
public class OkClickListener implements View.OnClickListener {
    private final ApplyWallpaperActivity activity;

    public OkClickListener(ApplyWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isApplying = false;
        activity.onBackPressed();
    }
}
