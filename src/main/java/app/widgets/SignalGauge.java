/*
 * Draws a static gauge of rings, arcs and two filled band segments in the theme colour. Sizes come
 * from the constructor's width and height. One Paint, Path and RectF are shared, so each step sets
 * its own style, width, colour and bounds before drawing, and paint.reset() drops the dash effect.
 * setThemeColor stores the colour and repaints only while the attach callbacks mark the view
 * attached.
 */
package app.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;

import text.PaintUtil;

import ui2.ThemedView;

/**
 * Draws a fixed gauge of concentric arcs. setTitleFromResources does nothing, so it repaints only on
 * invalidate.
 */
public final class SignalGauge extends RelativeLayout implements ThemedView {
    public float extraStroke;
    public float halfStroke;
    public float thinStroke;
    public String colorCode;
    public float centerX, centerY, strokeUnit, arcRadius, maxRadius, thickStroke, touchX, touchY;
    public Path path;
    public RectF bounds;
    public Paint paint;
    public DashPathEffect dashEffect;
    public boolean attached = false;

    @Override
    public final void setTypeface(Typeface typeface) {

    }

    public SignalGauge(Launcher launcher, int width, int height, String color) {
        super(launcher);

        colorCode = color;
        // Sizes and drawing objects are created only when a dimension is nonzero. A 600 by 800
        // view gives strokeUnit 20, centre (300, 400), thickStroke 40, extraStroke 60, halfStroke
        // 10 and thinStroke about 6.67.
        if (width != 0 || height != 0) {
            strokeUnit = (float) width / 30;
            centerX = (float) width / 2;
            centerY = (float) height / 2;
            thickStroke = 2 * strokeUnit;
            extraStroke = 3 * strokeUnit;
            halfStroke = strokeUnit / 2;
            thinStroke = strokeUnit / 3;
            // The shorter side sets the radius, so 600 by 800 gives 300 - 10 = 290.
            if (width < height) {
                maxRadius = centerX - halfStroke;
            } else {
                maxRadius = centerY - halfStroke;
            }

            path = new Path();
            bounds = new RectF();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Dashes of 5 drawn and 10 skipped, starting 2 into the pattern.
            dashEffect = new DashPathEffect(new float[]{5, 10}, 2);
            setOnTouchListener(new LauncherGestures(this, launcher, width, height));
        }
    }

    @Override
    public final void setThemeColor(String code) {
        colorCode = code;
        // While detached only the colour is stored, and the next draw picks it up.
        if (attached) {
            invalidate();
        }
    }

    @Override
    public final void setTitleFromResources() {

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With maxRadius 290 this is 260, and the halfStroke inset gives a circle of radius 250.
        // The two 160-degree arcs start at 330 and 150, leaving gaps from 130 to 150 and 310 to
        // 330.
        arcRadius = maxRadius - strokeUnit - halfStroke;
        PaintUtil.applyColor(new StringBuilder("#"), colorCode, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeUnit);
        bounds.set(centerX - arcRadius + halfStroke, centerY - arcRadius + halfStroke, centerX + arcRadius - halfStroke, centerY + arcRadius - halfStroke);
        float angle = 330;
        canvas.drawArc(bounds, angle, 20 + 140, false, paint);
        angle -= 180;
        canvas.drawArc(bounds, angle, 20 + 140, false, paint);
        // Dashed thin ring at 290 - 60 + 6.67, about 236.7, less halfStroke.
        arcRadius = maxRadius - extraStroke + thinStroke;
        bounds.set(centerX - arcRadius + halfStroke, centerY - arcRadius + halfStroke, centerX + arcRadius - halfStroke, centerY + arcRadius - halfStroke);
        paint.setStrokeWidth(thinStroke);
        paint.setPathEffect(dashEffect);
        canvas.drawArc(bounds, 0, 360, false, paint);
        arcRadius = maxRadius - strokeUnit - halfStroke;
        // This box is 0.7 of arcRadius, 182 for 260.
        bounds.set(centerX - arcRadius / 2 - arcRadius / 5, centerY - arcRadius / 2 - arcRadius / 5, centerX + arcRadius / 2 + arcRadius / 5, centerY + arcRadius / 2 + arcRadius / 5);
        // reset also clears anti-aliasing, so it is set again. The two wide arcs cover 310 to 150
        // and 180 to 280, leaving 30-degree gaps.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickStroke);
        PaintUtil.applyColor(new StringBuilder("#99"), colorCode, paint);
        angle = 360 - 50;
        canvas.drawArc(bounds, angle, 100 + 100, false, paint);

        angle = 180;
        canvas.drawArc(bounds, angle, 100, false, paint);
        // filled ring segment between the outer arc and the half-radius arc
        path.reset();
        bounds.set(centerX - arcRadius + halfStroke, centerY - arcRadius + halfStroke,
                centerX + arcRadius - halfStroke, centerY + arcRadius - halfStroke);
        float sweepAngle = 5;
        float startAngle = 90 - 5;
        // sweepAngle holds the start (5) and startAngle the end (85). The outer arc runs 5 to 85,
        // the half-radius arc runs back from 85 to 5, and close joins them into a band that is
        // filled, then outlined in black.
        path.arcTo(bounds, sweepAngle, startAngle - sweepAngle);
        bounds.set(centerX - arcRadius / 2, centerY - arcRadius / 2, centerX + arcRadius / 2,
                centerY + arcRadius / 2);
        path.arcTo(bounds, startAngle, -(startAngle - sweepAngle));
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(thickStroke);
        PaintUtil.applyColor(new StringBuilder("#33"), colorCode, paint);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLACK);
        canvas.drawPath(path, paint);
        path.reset();

        bounds.set(centerX - arcRadius + halfStroke, centerY - arcRadius + halfStroke,
                centerX + arcRadius - halfStroke, centerY + arcRadius - halfStroke);
        sweepAngle = 120;
        startAngle = 335;
        // Same construction for a band running 215 degrees from 120 to 335.
        path.arcTo(bounds, 120, startAngle - sweepAngle);
        bounds.set(centerX - arcRadius / 2, centerY - arcRadius / 2, centerX + arcRadius / 2,
                centerY + arcRadius / 2);
        path.arcTo(bounds, 335, -(startAngle - sweepAngle));
        path.close();

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(5);
        PaintUtil.applyColor(new StringBuilder("#33"), colorCode, paint);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.BLACK);
        canvas.drawPath(path, paint);
        // About 236.7 again, but the box uses half of it, about 118.3.
        arcRadius = maxRadius - strokeUnit * 3 + thinStroke;
        bounds.set(centerX - arcRadius / 2, centerY - arcRadius / 2, centerX + arcRadius / 2, centerY
                + arcRadius / 2);
        paint.setStrokeWidth(strokeUnit / 3);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffect);
        PaintUtil.applyColor(new StringBuilder("#"), colorCode, paint);
        canvas.drawArc(bounds, 0, 360, false, paint);
        // 12 stroke units in from maxRadius, 50 for 600 by 800. This ring's box is 1.5 times that
        // (75), and the next ring uses 50 itself.
        arcRadius = maxRadius - strokeUnit * 12;
        bounds.set(centerX - arcRadius - arcRadius / 2, centerY - arcRadius - arcRadius / 2, centerX + arcRadius + arcRadius / 2,

                centerY + arcRadius + arcRadius / 2);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thinStroke);
        PaintUtil.applyColor(new StringBuilder("#"), colorCode, paint);
        canvas.drawArc(bounds, 0, 360, false, paint);
        arcRadius = maxRadius - strokeUnit * 12;
        bounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickStroke + thinStroke);
        PaintUtil.applyColor(new StringBuilder("#99"), colorCode, paint);
        canvas.drawArc(bounds, 0, 360, false, paint);

        // A ring of radius halfStroke stroked thickStroke wide reaches past the centre, so it
        // shows as a filled disc of radius 1.5 strokeUnit, 30 here.
        bounds.set(centerX - halfStroke, centerY - halfStroke, centerX + halfStroke, centerY
                + halfStroke);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thickStroke);
        PaintUtil.applyColor(new StringBuilder("#"), colorCode, paint);
        canvas.drawArc(bounds, 0, 360, false, paint);
    }
}
