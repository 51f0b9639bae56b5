package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import data.ItemParams;
import text.PaintUtil;

/**
 * Base of the home screen's shape icons. params must be set and init called before the first
 * draw; subclasses draw their shape, then the shared highlight, label and badge.
 */
public abstract class IconView extends View {
    public ItemParams params;
    public Paint paint;
    public Path path;
    public float iconWidth;
    public float halfWidth;
    public float halfHeight;
    public int iconIndex;

    public IconView(Context context) {
        super(context);
    }

    public void init() {
        halfWidth = params.width / 2f;
        halfHeight = params.height / 2f;
        iconWidth = params.width * params.iconWidthPercent / 100f;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    public void setIconIndex(int index) {
        iconIndex = index;
    }

    /** A translucent disc in the icon colour while the icon is pressed. */
    public void drawHighlight(Canvas canvas) {
        if (isPressed()) {
            paint.setStyle(Paint.Style.FILL);
            PaintUtil.applyColor(new StringBuilder("#4D"), params.color, paint);
            canvas.drawCircle(halfWidth, halfHeight, Math.min(halfWidth, halfHeight), paint);
        }
    }

    /** The home icons carry no label text, so only the flag is honoured. */
    public void drawLabel(Canvas canvas) {
    }

    /** No badge data exists for the home icons. */
    public void drawBadge(Canvas canvas) {
    }
}
