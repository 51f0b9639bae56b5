/*
 * Draws a fixed-size preview: when a bitmap is given it is stretched over the whole
 * width-by-height rectangle; otherwise a filled rounded rectangle in the given colour is drawn.
 * Size and content are fixed at construction.
 */
package com.alvaria.visionarylauncher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * Shows a wallpaper preview with rounded corners, or a rounded box of the colour without one.
 */
public class RoundedBitmapLayout extends RelativeLayout {
    private final int viewWidth;
    private final int viewHeight;
    private final String colorHex;
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public RoundedBitmapLayout(Context context, int width, int height, String colorHex, Bitmap bitmap) {
        super(context);
        this.viewWidth = width;
        this.viewHeight = height;
        this.colorHex = colorHex;
        this.bitmap = bitmap;
        // A RelativeLayout skips onDraw by default, so without this neither the bitmap nor the
        // colour box would appear.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // A null source rect takes the whole bitmap and scales it to the view size.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, viewWidth, viewHeight), paint);
        } else {
            // The string goes to parseColor as it is, so it must carry its leading '#'.
            paint.setColor(Color.parseColor(colorHex));
            // Corner radius is a twentieth of the width: a 200 px wide box gets 10 px corners.
            canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight), viewWidth / 20f, viewWidth / 20f, paint);
        }
    }
}
