/*
 * Draws one horizontal line at lineY in the theme color. It is solid from 7 units to 27% of
 * viewWidth and from 45% to 90%, and dashed between 27% and 45%. paint, path, dashEffect and the
 * sizes are public fields that onDraw reads as they were set from outside.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import text.PaintUtil;
import ui2.ThemedView;

public final class DashedLineView extends RelativeLayout implements ThemedView {
    public Paint paint;
    public Path path;
    public DashPathEffect dashEffect;
    public int viewWidth;
    public int unit;
    public int lineY;
    public String hexColor;
    public boolean attached;

    @Override
    public final void setThemeColor(String hexColor) {
        // Redraws only while attached.
        this.hexColor = hexColor;
        if (this.attached) {
            invalidate();
        }
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void setTitleFromResources() {
    }

    public DashedLineView(Context context) {
        super(context);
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
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // reset clears the path effect left from the previous frame's dashed pass, so the solid
        // segments below are drawn solid.
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(((float) this.unit) / 6.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
        this.path.reset();
        // Example with viewWidth 400 and unit 10: solid from 70 to 108 and from 180 to 360, dashed
        // from 108 to 180, with a stroke of unit / 6.
        this.path.moveTo((float) (this.unit * 7), (float) this.lineY);
        this.path.lineTo(this.viewWidth * 27 / 100.0f, (float) this.lineY);
        this.path.moveTo(this.viewWidth * 45 / 100.0f, (float) this.lineY);
        this.path.lineTo(this.viewWidth * 90 / 100.0f, (float) this.lineY);
        canvas.drawPath(this.path, this.paint);
        // The gap between the two solid segments is drawn dashed.
        this.paint.setPathEffect(this.dashEffect);
        // The dash effect is set only after the solid draw, so it applies to this segment alone.
        this.path.reset();
        this.path.moveTo(this.viewWidth * 27 / 100.0f, (float) this.lineY);
        this.path.lineTo(this.viewWidth * 45 / 100.0f, (float) this.lineY);
        canvas.drawPath(this.path, this.paint);
    }
}
