package com.alvaria.visionarylauncher.views.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;

/**
 * The built-in wallpapers, numbered from 1: rings, stripes, dots and a grid.
 */
public final class WallpaperFactory {
    public static final int DESIGNS = 4;

    private WallpaperFactory() {
    }

    public static WallpaperView createWallpaper(int number, Context context, int width, int height, String color,
                                                Activity activity, int colorIndex) {
        switch (number) {
            case 1:
                return new Rings(context, width, height, color, activity, colorIndex);
            case 2:
                return new Stripes(context, width, height, color, activity, colorIndex);
            case 3:
                return new Dots(context, width, height, color, activity, colorIndex);
            case 4:
                return new Grid(context, width, height, color, activity, colorIndex);
            default:
                throw new IllegalArgumentException("no wallpaper " + number);
        }
    }

    static final class Rings extends WallpaperView {
        Rings(Context context, int width, int height, String color, Activity activity, int colorIndex) {
            super(context, width, height, color, activity, colorIndex, new String[] {"00BCD4", "FF9800", "8BC34A"});
        }

        @Override
        protected void drawDesign(Canvas canvas) {
            float step = viewWidth / 10f;
            for (float radius = step; radius < viewHeight; radius += step) {
                canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, radius, paint);
            }
        }
    }

    static final class Stripes extends WallpaperView {
        Stripes(Context context, int width, int height, String color, Activity activity, int colorIndex) {
            super(context, width, height, color, activity, colorIndex, new String[] {"E91E63", "3F51B5", "FFC107"});
        }

        @Override
        protected void drawDesign(Canvas canvas) {
            float step = viewWidth / 8f;
            for (float x = -viewHeight; x < viewWidth; x += step) {
                canvas.drawLine(x, viewHeight, x + viewHeight, 0, paint);
            }
        }
    }

    static final class Dots extends WallpaperView {
        Dots(Context context, int width, int height, String color, Activity activity, int colorIndex) {
            super(context, width, height, color, activity, colorIndex, new String[] {"4CAF50", "9C27B0", "FF5722"});
        }

        @Override
        protected void drawDesign(Canvas canvas) {
            float step = viewWidth / 12f;
            for (float y = step / 2; y < viewHeight; y += step) {
                for (float x = step / 2; x < viewWidth; x += step) {
                    canvas.drawCircle(x, y, step / 6, paint);
                }
            }
        }
    }

    static final class Grid extends WallpaperView {
        Grid(Context context, int width, int height, String color, Activity activity, int colorIndex) {
            super(context, width, height, color, activity, colorIndex, new String[] {"03A9F4", "CDDC39", "F44336"});
        }

        @Override
        protected void drawDesign(Canvas canvas) {
            float step = viewWidth / 6f;
            for (float x = step; x < viewWidth; x += step) {
                canvas.drawLine(x, 0, x, viewHeight, paint);
            }
            for (float y = step; y < viewHeight; y += step) {
                canvas.drawLine(0, y, viewWidth, y, paint);
            }
        }
    }
}
