package com.alvaria.visionarylauncher.setting.wallpaper;

import android.content.DialogInterface;

/**
 * "I'm sure" in the permission dialog: the user keeps the permission denied and the screen closes.
 */
public class CancelListener implements DialogInterface.OnClickListener {
    private final GalleryWallpaperActivity activity;

    public CancelListener(GalleryWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
