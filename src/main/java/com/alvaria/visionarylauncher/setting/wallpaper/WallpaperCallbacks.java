package com.alvaria.visionarylauncher.setting.wallpaper;

/**
 * Marks the screen that previews and applies a built-in wallpaper.
 */
public interface WallpaperCallbacks {
}
