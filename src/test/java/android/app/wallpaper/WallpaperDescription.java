package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which the Android 15 jar the
 * tests run on lacks; this empty class lets the shadow load, so the app can set wallpapers in tests.
 */
public final class WallpaperDescription {
}
