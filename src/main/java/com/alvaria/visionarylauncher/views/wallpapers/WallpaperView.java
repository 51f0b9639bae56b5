package com.alvaria.visionarylauncher.views.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RelativeLayout;

/**
 * A built-in wallpaper design (1 rings, 2 stripes, 3 dots, 4 a grid) drawn in the theme colour
 * (colour index -1) or in one colour of the design's palette (an unknown index takes the first).
 * It draws without any set-up on the main thread, so it can be made and drawn on a worker thread.
 */
public class WallpaperView extends RelativeLayout {
    private static final String[][] PALETTES = {{"00BCD4", "FF9800", "8BC34A"}, {"E91E63", "3F51B5", "FFC107"},
            {"4CAF50", "9C27B0", "FF5722"}, {"03A9F4", "CDDC39", "F44336"}};

    public final int design;
    public final int viewWidth;
    public final int viewHeight;
    public final String colorHex;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    WallpaperView(Context context, int design, int width, int height, String color, Activity activity, int colorIndex) {
        super(context);
        this.design = design;
        viewWidth = width;
        viewHeight = height;
        String[] palette = PALETTES[design - 1];
        colorHex = colorIndex == -1 ? color : palette[colorIndex >= 0 && colorIndex < palette.length ? colorIndex : 0];
        setWillNotDraw(false);
    }

    /** The design draws itself at once, so it is always ready. */
    public boolean isLoaded() {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, viewWidth / 150f));
        switch (design) {
            case 1:
                for (float radius = viewWidth / 10f; radius < viewHeight; radius += viewWidth / 10f) {
                    canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, radius, paint);
                }
                break;
            case 2:
                for (float x = -viewHeight; x < viewWidth; x += viewWidth / 8f) {
                    canvas.drawLine(x, viewHeight, x + viewHeight, 0, paint);
                }
                break;
            case 3:
                float step = viewWidth / 12f;
                for (float y = step / 2; y < viewHeight; y += step) {
                    for (float x = step / 2; x < viewWidth; x += step) {
                        canvas.drawCircle(x, y, step / 6, paint);
                    }
                }
                break;
            default:
                for (float x = viewWidth / 6f; x < viewWidth; x += viewWidth / 6f) {
                    canvas.drawLine(x, 0, x, viewHeight, paint);
                }
                for (float y = viewWidth / 6f; y < viewHeight; y += viewWidth / 6f) {
                    canvas.drawLine(0, y, viewWidth, y, paint);
                }
                break;
        }
    }
}
