package com.alvaria.visionarylauncher.views.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RelativeLayout;

/**
 * A built-in wallpaper design, drawn in the theme colour (colour index -1) or in one colour of
 * the design's palette (an unknown index takes the first). Designs draw without any set-up on
 * the main thread, so they can be made and drawn on a worker thread.
 */
public abstract class WallpaperView extends RelativeLayout {
    public final int viewWidth;
    public final int viewHeight;
    public final String colorHex;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected WallpaperView(Context context, int width, int height, String color, Activity activity, int colorIndex,
                            String[] palette) {
        super(context);
        viewWidth = width;
        viewHeight = height;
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
        drawDesign(canvas);
    }

    protected abstract void drawDesign(Canvas canvas);
}
