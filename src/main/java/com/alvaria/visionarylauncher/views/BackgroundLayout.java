package com.alvaria.visionarylauncher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.RelativeLayout;

/**
 * A layout that fills itself with one colour (an ARGB hex without '#').
 */
public class BackgroundLayout extends RelativeLayout {
    private final int color;

    public BackgroundLayout(Context context, String argbHex) {
        super(context);
        color = Color.parseColor("#" + argbHex);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(color);
        super.onDraw(canvas);
    }
}
