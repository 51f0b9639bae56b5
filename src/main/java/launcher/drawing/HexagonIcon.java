/*
 * Draws a hexagon icon in the IconView frame, with its six corners on a circle of nine tenths of
 * halfWidth. It fills the hexagon, strokes the same path as an outline, then lets the base class
 * add its highlight, label and badge on top. The inherited path field is rebuilt on every draw.
 */
package launcher.drawing;

import app.colorwheel.ArcPathHelper;
import text.PaintUtil;
import math.MathUtils;
import view.IconView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class HexagonIcon extends IconView {
    public HexagonIcon(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // path is kept between draws; without reset, each draw would append six more corners to
        // the previous ones.
        path.reset();

        // With halfWidth 50 the corners lie 45 from the center, which leaves a margin inside the
        // view.
        double radius = (halfWidth * 9.0f) / 10.0f;

        // The corner at angle 0; the loop adds the corners at π/3 through 5π/3, and the path is
        // then used for both fill and outline.
        path.moveTo((float) MathUtils.circleX(0.0d, radius, halfWidth), (float) MathUtils.circleY(0.0d, radius, halfHeight));

        // remaining five corners, 60 degrees apart
        for (int corner = 1; corner < 6; corner++) {
            double angle = Math.PI / 3 * corner;
            path.lineTo((float) MathUtils.circleX(angle, radius, halfWidth), (float) MathUtils.circleY(angle, radius, halfHeight));
        }

        // The paint is still black and FILL when passed to drawAndPrefix. Its return value becomes
        // the prefix builder that applyColor combines with params.color.
        PaintUtil.applyColor(ArcPathHelper.drawAndPrefix(path, canvas, path, paint, "#"), params.color, paint);

        paint.setStyle(Paint.Style.STROKE);
        // The outline is a fifth of params.unitSize wide.
        paint.setStrokeWidth(params.unitSize / 5.0f);
        // The outline reuses the same path and whatever color applyColor left on paint.
        canvas.drawPath(path, paint);

        drawHighlight(canvas);
        drawLabel(canvas);
        drawBadge(canvas);
    }
}
