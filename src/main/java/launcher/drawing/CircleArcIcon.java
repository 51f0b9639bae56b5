/*
 * Draws the ring icon inside the shared IconView frame: a black disc, a translucent outline, then
 * colored arcs on four radii. After the ring, the base class draws its highlight, label and badge
 * so they sit on top. All geometry is fixed in the constructor from the item params; onDraw only
 * reads it and reuses one RectF. The color comes from params.color through PaintUtil.applyColor on
 * the inherited paint.
 */
package launcher.drawing;

import data.ItemParams;
import text.PaintUtil;
import view.IconView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public final class CircleArcIcon extends IconView {
    public final float unit;
    public final float centerX;
    public final float centerY;
    public final float radius;
    /**
     * A single rectangle reset before each ring, so no RectF is created inside onDraw.
     */
    public final RectF arcBounds;
    public final float thickStroke;
    public final float halfUnit;
    public final float thinStroke;
    public final float innerRadius;

    public CircleArcIcon(Context context, ItemParams params) {
        super(context);
        // params is stored before init() runs, and unit is taken from iconWidth only after init()
        // returns.
        this.params = params;
        init();

        // Sizes scale with unit, one thirtieth of iconWidth. With width 90: unit 3,
        // thick stroke 6, half unit 1.5, thin stroke 1, radius 45, innerRadius 39.
        this.unit = this.iconWidth / 30.0f;
        // Center and radius come from params.width, not iconWidth.
        this.centerX = params.width / 2.0f;
        // centerY copies centerX, so the ring is laid out as a square of side params.width
        // whatever the view height.
        this.centerY = this.centerX;
        // The disc radius is the full half width. Unlike ArcIconView, there is no unit margin and
        // no extra half unit.
        this.radius = this.centerY;
        this.arcBounds = new RectF();
        this.thickStroke = this.unit * 2.0f;
        this.halfUnit = this.unit / 2.0f;
        this.thinStroke = this.unit / 3.0f;
        // Thick arcs centered one unit outside innerRadius, with a stroke of two units, have their
        // outer edge exactly on radius: 39 + 3 + 3 = 45.
        this.innerRadius = this.radius - (this.unit * 2.0f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // The disc and the outline share one radius. The outline stroke of unit/5 (0.6 at unit 3)
        // straddles that edge, so half of it lies beyond radius.
        canvas.drawCircle(this.centerX, this.centerY, this.radius, paint);

        PaintUtil.applyColor(new StringBuilder("#80"), this.params.color, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.unit / 5.0f);
        canvas.drawCircle(this.centerX, this.centerY, this.radius, paint);

        PaintUtil.applyColor(new StringBuilder("#"), this.params.color, paint);
        paint.setStrokeWidth(this.thickStroke);
        // Angles are degrees clockwise from 3 o'clock. This thick ring is centered at 42 and spans
        // 39 to 45, covering -10 to 55 and 90 to 135.
        this.arcBounds.set((this.centerX - this.innerRadius) - this.unit, (this.centerY - this.innerRadius) - this.unit, (this.centerX + this.innerRadius) + this.unit, (this.centerY + this.innerRadius) + this.unit);
        canvas.drawArc(this.arcBounds, -10.0f, 65.0f, false, paint);
        canvas.drawArc(this.arcBounds, 90.0f, 45.0f, false, paint);

        paint.setStrokeWidth(this.unit);
        // Centered at 40.5 with a stroke of 3, so it spans 39 to 42. It covers 55 to 100 degrees,
        // with 60 to 80 inside that span, plus 100 to 120.
        this.arcBounds.set((this.centerX - this.innerRadius) - this.halfUnit, (this.centerY - this.innerRadius) - this.halfUnit, this.centerX + this.innerRadius + this.halfUnit, this.centerY + this.innerRadius + this.halfUnit);
        canvas.drawArc(this.arcBounds, 55.0f, 45.0f, false, paint);
        canvas.drawArc(this.arcBounds, 60.0f, 20.0f, false, paint);
        canvas.drawArc(this.arcBounds, 100.0f, 20.0f, false, paint);

        // Centered at 43.5, so the 3-wide stroke spans 42 to 45, for 120 to 220 degrees.
        this.arcBounds.set(((this.centerX - this.innerRadius) - this.unit) - this.halfUnit, ((this.centerY - this.innerRadius) - this.unit) - this.halfUnit, this.centerX + this.innerRadius + this.unit + this.halfUnit, this.centerY + this.innerRadius + this.unit + this.halfUnit);
        canvas.drawArc(this.arcBounds, 120.0f, 100.0f, false, paint);

        paint.setStrokeWidth(this.thinStroke);
        // Thin line exactly on innerRadius, 39 in the example, from 180 to 270 degrees.
        this.arcBounds.set(this.centerX - this.innerRadius, this.centerY - this.innerRadius, this.centerX + this.innerRadius, this.centerY + this.innerRadius);
        canvas.drawArc(this.arcBounds, 180.0f, 90.0f, false, paint);

        paint.setStrokeWidth(this.thickStroke);
        // Re-set because the rings above overwrote arcBounds. These are thick arcs at 250 to 260
        // and 300 to 330 degrees.
        this.arcBounds.set((this.centerX - this.innerRadius) - this.unit, (this.centerY - this.innerRadius) - this.unit, (this.centerX + this.innerRadius) + this.unit, (this.centerY + this.innerRadius) + this.unit);
        canvas.drawArc(this.arcBounds, 250.0f, 10.0f, false, paint);
        canvas.drawArc(this.arcBounds, 300.0f, 30.0f, false, paint);

        paint.setStrokeWidth(this.unit);
        // Outer-band arcs at 260 to 300 and 330 to 360 degrees fill the gaps between the thick
        // arcs.
        this.arcBounds.set(((this.centerX - this.innerRadius) - this.unit) - this.halfUnit, ((this.centerY - this.innerRadius) - this.unit) - this.halfUnit, this.centerX + this.innerRadius + this.unit + this.halfUnit, this.centerY + this.innerRadius + this.unit + this.halfUnit);
        canvas.drawArc(this.arcBounds, 260.0f, 40.0f, false, paint);
        canvas.drawArc(this.arcBounds, 330.0f, 30.0f, false, paint);

        // Called after the ring so the overlays are painted over it.
        drawHighlight(canvas);
        drawLabel(canvas);
        drawBadge(canvas);
    }
}
