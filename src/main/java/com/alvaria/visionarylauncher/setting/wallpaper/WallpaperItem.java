package com.alvaria.visionarylauncher.setting.wallpaper;

/**
 * A built-in wallpaper: its design number and whether it is locked.
 */
public class WallpaperItem {
    private final int number;
    private final boolean locked;

    public WallpaperItem(int number, boolean locked) {
        this.number = number;
        this.locked = locked;
    }

    public int getNumber() {
        return number;
    }

    public boolean isLocked() {
        return locked;
    }
}
