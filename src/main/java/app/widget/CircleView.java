package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import text.PaintUtil;
import ui2.ThemedView;

/**
 * Draws a black disc with three theme-colored rings. The class never assigns paint or the geometry
 * fields; they must be set before the first draw.
 */
public final class CircleView extends RelativeLayout implements ThemedView {
    public Paint paint;
    public float centerX;
    public float centerY;
    public float radius;
    public float strokeWidth;
    public float strokeBase;
    public String hexColor;
    public boolean attached;

    public CircleView(Context context) {
        super(context);
    }

    @Override
    public void setThemeColor(final String hexColor) {
        this.hexColor = hexColor;
        if (this.attached) {
            this.invalidate();
        }
    }

    @Override
    public void setTypeface(final Typeface typeface) {
    }

    @Override
    public void setTitleFromResources() {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Opaque black fills the disc behind the rings.
        this.paint.setColor(Color.BLACK);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.paint);
        // The theme color is applied after the fill, so the rings below are drawn over the black
        // disc.
        PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, this.paint);
        // Inner ring at three quarters of the radius. For example, radius 40 gives 30.
        canvas.drawCircle(this.centerX, this.centerY, this.radius - this.radius / 4.0f, this.paint);
        this.paint.setStrokeWidth(this.strokeBase / 8.0f);
        PaintUtil.applyColor(new StringBuilder("#4D"), this.hexColor, this.paint);
        // Middle ring at seven eighths of the radius (35 for radius 40). It is thinner, at
        // strokeBase/8, and gets its color from the "#4D" prefix.
        canvas.drawCircle(this.centerX, this.centerY, this.radius - this.radius / 8.0f, this.paint);
    }
}
