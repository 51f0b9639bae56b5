/*
 * Builds the numbered built-in wallpaper views and rejects numbers outside 1 to DESIGNS before any
 * view is made.
 */
package com.alvaria.visionarylauncher.views.wallpapers;

import android.app.Activity;
import android.content.Context;

/**
 * The built-in wallpapers, numbered from 1.
 */
public final class WallpaperFactory {
    public static final int DESIGNS = 4;

    private WallpaperFactory() {
    }

    public static WallpaperView createWallpaper(int number, Context context, int width, int height, String color,
                                                Activity activity, int colorIndex) {
        // WallpaperView picks its palette by number minus one, so 0 or 5 would fail there; here it
        // fails early with the number in the message.
        if (number < 1 || number > DESIGNS) {
            throw new IllegalArgumentException("no wallpaper " + number);
        }
        return new WallpaperView(context, number, width, height, color, activity, colorIndex);
    }
}
