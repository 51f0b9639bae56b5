/*
 * Gives the wallpaper gallery's permission dialog a way to ask again; its other button,
 * CancelListener, closes the screen instead.
 */
package com.alvaria.visionarylauncher.setting.wallpaper;

import android.content.DialogInterface;

/**
 * "Re-try" in the permission dialog: asks for the storage permissions again.
 */
public class RetryListener implements DialogInterface.OnClickListener {
    private final GalleryWallpaperActivity activity;

    public RetryListener(GalleryWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both permissions are asked for together under request code 11111, which comes back with
        // the answer. Unlike CancelListener, this does not dismiss the dialog itself.
        activity.requestPermissions(new String[] {"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, 11111);
    }
}
