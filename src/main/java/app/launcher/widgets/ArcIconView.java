/*
 * Paints a round emblem in the theme colour onto a canvas inside the given bounds. The layers are
 * a black disc, a half-transparent outer ring, and then groups of arcs at several radii and stroke
 * widths. drawIcon works out every size from the bounds width, split into 40 units, and stores
 * them in public fields. It sets the caller's Paint to a new colour, style and stroke width before
 * each layer, and reuses one RectF for the arc bounds.
 */
package app.launcher.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.alvaria.visionarylauncher.Launcher;

import data.Settings;

public abstract class ArcIconView extends View {

    public float centerX, centerY, radius, unit, innerRadius, thickWidth, thinWidth, halfUnit;
    public float ratio = 0.4f;

    /**
     * Reset before each group of arcs. The last group's bounds stay in it after drawIcon returns.
     */
    public final RectF arcBounds = new RectF();

    public ArcIconView(Launcher context) {
        super(context);
    }

    public final void drawIcon(Canvas canvas, Paint paint, RectF bounds) {
        // For bounds 200 wide, unit is 5, radius 100, thickWidth 10, halfUnit 2.5, thinWidth about
        // 1.67 and innerRadius 90. Only the width is used, so on non-square bounds the circle
        // follows the width.
        unit = bounds.width() / 40f;
        centerX = bounds.centerX();
        centerY = bounds.centerY();
        radius = bounds.width() / 2f;
        thickWidth = unit * 2f;
        halfUnit = unit / 2f;
        thinWidth = unit / 3f;
        innerRadius = radius - thickWidth;


        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // Outer ring
        paint.setColor(Color.parseColor("#80" + Settings.instance.getThemeColor()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 5f);
        canvas.drawCircle(centerX, centerY, radius, paint);

        // Bottom Segment
        paint.setColor(Color.parseColor("#" + Settings.instance.getThemeColor()));
        paint.setStrokeWidth(thickWidth);
        // The arc radius is innerRadius plus one unit, 95 in the example. A stroke of 10 then
        // spans 90 to 100, flush with the outer edge. Angles run clockwise from three o'clock, so
        // this first group lies mostly in the lower half.
        arcBounds.set(centerX - innerRadius - unit, centerY - innerRadius - unit, centerX + innerRadius + unit, centerY + innerRadius + unit);
        canvas.drawArc(arcBounds, -10, 65, false, paint);
        canvas.drawArc(arcBounds, 90, 45, false, paint);

        paint.setStrokeWidth(unit);
        // The radius is 92.5 with a 5 wide stroke, covering 90 to 95.
        arcBounds.set(centerX - innerRadius - halfUnit, centerY - innerRadius - halfUnit, centerX + innerRadius + halfUnit, centerY + innerRadius + halfUnit);
        canvas.drawArc(arcBounds, 55, 45, false, paint);
        canvas.drawArc(arcBounds, 60, 20, false, paint);
        canvas.drawArc(arcBounds, 100, 20, false, paint);

        // The radius is 97.5, covering 95 to 100, the outer half of the band.
        arcBounds.set(centerX - innerRadius - unit - halfUnit, centerY - innerRadius - unit - halfUnit, centerX + innerRadius + unit + halfUnit, centerY + innerRadius + unit + halfUnit);
        canvas.drawArc(arcBounds, 120, 100, false, paint);


        paint.setStrokeWidth(thinWidth);
        arcBounds.set(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
        canvas.drawArc(arcBounds, 180, 90, false, paint);

        // Top Segment
        paint.setStrokeWidth(thickWidth);
        arcBounds.set(centerX - innerRadius - unit, centerY - innerRadius - unit, centerX + innerRadius + unit, centerY + innerRadius + unit);
        canvas.drawArc(arcBounds, 250, 10, false, paint);
        canvas.drawArc(arcBounds, 300, 30, false, paint);

        paint.setStrokeWidth(unit);
        arcBounds.set(centerX - innerRadius - unit - halfUnit, centerY - innerRadius - unit - halfUnit, centerX + innerRadius + unit + halfUnit, centerY + innerRadius + unit + halfUnit);
        canvas.drawArc(arcBounds, 260, 40, false, paint);
        canvas.drawArc(arcBounds, 330, 30, false, paint);
    }
}
