/*
 * Draws a circular launcher icon as a standalone view: a black disc, a translucent outline, then
 * colored arcs on four ring radii, all scaled from one unit equal to a thirtieth of the width. The
 * constructor computes every size once, and onDraw only reads those sizes and reuses a single
 * RectF, resetting it before each ring. The color is a hex string passed to PaintUtil.applyColor
 * and replaced through setThemeColor. setThemeColor calls invalidate only between
 * onAttachedToWindow and onDetachedFromWindow, which set and clear the attached flag.
 */
package launcher.drawing;

import ui2.ThemedView;
import text.PaintUtil;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;

/**
 * Draws the same ring pattern as CircleArcIcon, sized from the constructor's width and height. The
 * color comes from hexColor instead of item params.
 */
public final class ArcIconView extends RelativeLayout implements ThemedView {

    /**
     * Set by onAttachedToWindow and cleared by onDetachedFromWindow, so setThemeColor can skip
     * invalidate while the view is off screen.
     */
    public boolean attached = false;
    public String hexColor;
    /**
     * Base length for every size below; one thirtieth of the constructor width.
     */
    public float unit;
    public float centerX;
    public float centerY;
    public float radius;
    public RectF arcBounds;
    public Paint paint;
    public float thickStroke;
    public float halfUnit;
    public float thinStroke;
    /**
     * radius minus two units, so a thick arc centered one unit outside it ends exactly at radius.
     */
    public float innerRadius;

    public ArcIconView(Launcher context, int width, int height, String hexColor) {
        super(context);
        // RelativeLayout is a ViewGroup, which skips onDraw by default; without this call the ring
        // would never be painted.
        setWillNotDraw(false);

        // Geometry and paint are set only when at least one dimension is nonzero; otherwise every
        // field keeps its default of zero or null. A width of 0 with a nonzero height still runs
        // this block, with unit 0.
        if (((float) width) != 0.0f || ((float) height) != 0.0f) {
            this.hexColor = hexColor;
            this.unit = width / 30.0f;

            this.centerX = width / 2.0f;
            this.centerY = height / 2.0f;
            // The radius follows the shorter side, less one unit of margin. Example with width 90
            // and height 120: unit 3, centerX 45, centerY 60, radius 42. Equal sides take the else
            // branch and give the same value.
            if (((float) width) < ((float) height)) {
                this.radius = centerX - this.unit;
            } else {
                this.radius = centerY - this.unit;
            }
            this.arcBounds = new RectF();
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.thickStroke = this.unit * 2.0f;
            this.halfUnit = this.unit / 2.0f;
            this.thinStroke = this.unit / 3.0f;
            // In the example innerRadius is 42 - 6 = 36, so thick arcs drawn at 36 + 3 with a
            // stroke of 6 span 36 to 42.
            this.innerRadius = this.radius - this.thickStroke;
        }
    }

    @Override
    public final void setThemeColor(String hexColor) {
        this.hexColor = hexColor;
        // Redraws only while attached. A detached view shows the new color the next time it draws.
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
        this.paint.setColor(Color.BLACK);
        this.paint.setStyle(Paint.Style.FILL);
        // The disc extends half a unit past radius (43.5 in the example). The outline below is
        // stroked on that same circle, so its 0.6-wide line straddles the disc edge.
        canvas.drawCircle(this.centerX, this.centerY, this.radius + this.halfUnit, this.paint);

        // The hexColor string is the color passed to applyColor. "#80" is used for the outline, and
        // "#" for the arcs below.
        PaintUtil.applyColor(new StringBuilder("#80"), this.hexColor, this.paint);
        // STROKE stays set for every arc that follows; only the stroke width and the bounds change
        // from here on.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.unit / 5.0f);
        canvas.drawCircle(this.centerX, this.centerY, this.radius + this.halfUnit, this.paint);

        PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
        this.paint.setStrokeWidth(this.thickStroke);

        // drawArc angles are in degrees, measured from the 3 o'clock direction and swept
        // clockwise; useCenter false draws only the curve. This ring covers -10 to 55 and 90 to
        // 135 degrees.
        this.arcBounds.set((this.centerX - this.innerRadius) - this.unit, (this.centerY - this.innerRadius) - this.unit, (this.centerX + this.innerRadius) + this.unit, (this.centerY + this.innerRadius) + this.unit);
        canvas.drawArc(this.arcBounds, -10.0f, 65.0f, false, this.paint);
        canvas.drawArc(this.arcBounds, 90.0f, 45.0f, false, this.paint);

        this.paint.setStrokeWidth(this.unit);
        // A ring at innerRadius + halfUnit with a one-unit stroke fills innerRadius to innerRadius
        // + unit. It covers 55 to 100 degrees, lays 60 to 80 inside that span, and adds 100 to
        // 120.
        this.arcBounds.set((this.centerX - this.innerRadius) - this.halfUnit, (this.centerY - this.innerRadius) - this.halfUnit, this.centerX + this.innerRadius + this.halfUnit, this.centerY + this.innerRadius + this.halfUnit);
        canvas.drawArc(this.arcBounds, 55.0f, 45.0f, false, this.paint);
        canvas.drawArc(this.arcBounds, 60.0f, 20.0f, false, this.paint);
        canvas.drawArc(this.arcBounds, 100.0f, 20.0f, false, this.paint);
        // A ring at innerRadius + 1.5 units with a one-unit stroke fills the outer band from
        // innerRadius + unit out to radius, here from 120 to 220 degrees.
        this.arcBounds.set(((this.centerX - this.innerRadius) - this.unit) - this.halfUnit, ((this.centerY - this.innerRadius) - this.unit) - this.halfUnit, this.centerX + this.innerRadius + this.unit + this.halfUnit, this.centerY + this.innerRadius + this.unit + this.halfUnit);
        canvas.drawArc(this.arcBounds, 120.0f, 100.0f, false, this.paint);

        this.paint.setStrokeWidth(this.thinStroke);
        // Hairline of a third of a unit (1 in the example), drawn exactly on innerRadius from 180
        // to 270 degrees.
        this.arcBounds.set(this.centerX - this.innerRadius, this.centerY - this.innerRadius, this.centerX + this.innerRadius, this.centerY + this.innerRadius);
        canvas.drawArc(this.arcBounds, 180.0f, 90.0f, false, this.paint);

        this.paint.setStrokeWidth(this.thickStroke);
        // The bounds must be set again because the rings in between overwrote the shared RectF.
        // These are thick arcs at 250 to 260 and 300 to 330 degrees.
        this.arcBounds.set((this.centerX - this.innerRadius) - this.unit, (this.centerY - this.innerRadius) - this.unit, (this.centerX + this.innerRadius) + this.unit, (this.centerY + this.innerRadius) + this.unit);
        canvas.drawArc(this.arcBounds, 250.0f, 10.0f, false, this.paint);
        canvas.drawArc(this.arcBounds, 300.0f, 30.0f, false, this.paint);
        // This one-unit width applies to the two outer-band arcs below, which fill 260 to 300 and
        // 330 to 360 degrees between the thick arcs.
        this.paint.setStrokeWidth(this.unit);

        this.arcBounds.set(((this.centerX - this.innerRadius) - this.unit) - this.halfUnit, ((this.centerY - this.innerRadius) - this.unit) - this.halfUnit, this.centerX + this.innerRadius + this.unit + this.halfUnit, this.centerY + this.innerRadius + this.unit + this.halfUnit);
        canvas.drawArc(this.arcBounds, 260.0f, 40.0f, false, this.paint);
        canvas.drawArc(this.arcBounds, 330.0f, 30.0f, false, this.paint);
    }
}
