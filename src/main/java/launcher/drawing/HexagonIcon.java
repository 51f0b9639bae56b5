package launcher.drawing;

import app.colorwheel.ArcPathHelper;
import math.Interpolator;
import text.PaintUtil;
import util.MathUtils;
import view.IconView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Black hexagon, filled first and then outlined in the item color.
 */
public final class HexagonIcon extends IconView {
    public HexagonIcon(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float f = this.halfWidth;
        float f2 = halfHeight;
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        path.reset();

        // Corners lie at nine tenths of halfWidth: a halfWidth of 50 gives 45.
        double radius = (f * 9.0f) / 10.0f;

        double d3 = Interpolator.pointX(0.0d, radius, f);
        double d4 = MathUtils.pointY(0.0d, radius, f2);
        path.moveTo((float) d3, (float) d4);

        // remaining five corners, 60 degrees apart
        for (int i2 = 1; i2 < 6; i2++) {
            // The constant is π/3 in radians.
            double angle = 1.0471975511965976d * i2;
            float d8 = (float) Interpolator.pointX(angle, radius, f);
            float d10 = (float) MathUtils.pointY(angle, radius, f2);
            path.lineTo(d8, d10);
        }

        PaintUtil.applyColor(ArcPathHelper.drawAndPrefix(path, canvas, path, paint, "#"), params.color, paint);

        paint.setStyle(Paint.Style.STROKE);
        // The outline is a fifth of params.unitSize wide.
        paint.setStrokeWidth(params.unitSize / 5.0f);
        canvas.drawPath(path, paint);

        drawHighlight(canvas);
        drawLabel(canvas);
        drawBadge(canvas);
    }
}
