package com.alvaria.visionarylauncher.setting.wallpaper;

import android.content.Context;
import android.view.View;

/**
 * Apply: sets the previewed wallpaper, unless it is being set already.
 */
public class ApplyClickListener implements View.OnClickListener {
    private final ApplyWallpaperActivity activity;

    public ApplyClickListener(ApplyWallpaperActivity activity, Context context) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isApplying) {
            activity.new ApplyWallpaperTask().execute();
        }
    }
}
