/*
 * Draws a ring of three arcs with six dots, plus three blurred triangular blades meeting near the
 * centre, and spins the whole view with a rotate animation. The constructor fixes the geometry
 * from the widget size and builds the animation. setSpinning and onAttachedToWindow start or clear
 * the animation from the stored visible flag, so the choice survives detaching and reattaching.
 * setThemeColor stores the colour and redraws only while attached, and onDraw rebuilds every shape
 * from the fields each time.
 */
package app.widget;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;

import ui3.Animatable;
import text.PaintUtil;
import math.MathUtils;

/**
 * Rotating widget drawn from arcs, dots and three triangular blades
 */
public final class SpinnerView extends RelativeLayout implements ui2.ThemedView, Animatable {
    public Paint paint;
    public BlurMaskFilter blurFilter;
    public RectF arcBounds;
    public Path trianglePath;
    public float unit;
    public float centerX, centerY;
    public float radius;
    public double angle;
    public float vertexCx, vertexCy, vertexAx, vertexAy, vertexBx, vertexBy;
    public float dotX;
    public String hexColor;
    public final RotateAnimation spinAnimation;
    public boolean visible;
    public boolean attached = false;

    /**
     * Constructor
     */
    public SpinnerView(Launcher launcher, int widgetWidth, int widgetHeight,  final String hex, final boolean animating) {
        super(launcher);
        this.hexColor = hex;
        //Set radius and coordinates
        this.visible=animating;
        // A zero width or height leaves paint, trianglePath and arcBounds null, and onDraw
        // dereferences them, so drawing needs non-zero sizes.
        if (widgetWidth != 0 && widgetHeight != 0) {
            // Example: 300 by 200 gives unit 10, centerX 150 and centerY 100. The width is not
            // smaller, so radius comes from the shorter half: 100 - 5 = 95. Subtracting unit/2
            // pulls the ring in from the edge, and arcBounds becomes 55,5 to 245,195.
            this.unit = (float) widgetWidth / 30;
            this.centerX = widgetWidth / 2.0f;
            this.centerY = widgetHeight / 2.0f;

            if (widgetWidth < widgetHeight) {
                this.radius = centerX - unit / 2;
            } else {
                this.radius = centerY - unit / 2;
            }

            //Initialize paint objects
            trianglePath = new Path();
            arcBounds = new RectF();
            blurFilter = new BlurMaskFilter(8,
                    BlurMaskFilter.Blur.NORMAL);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            arcBounds.set(centerX - radius, centerY - radius, centerX
                    + radius, centerY + radius);
        }

        // Set up rotate animation
        spinAnimation = new RotateAnimation(0, 360, widgetWidth / 2.0f, widgetHeight / 2.0f);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setDuration(30000);
    }

    @Override
    public void setThemeColor(final String hexColor) {
        this.hexColor = hexColor;
        // A detached view skips invalidate, but the colour is still stored and used by the next
        // onDraw.
        if(attached) {
            invalidate();
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {

    }

    @Override
    public void setTitleFromResources() {

    }

    @Override
    public void setSpinning(boolean isAnimating) {
        // The flag is stored before acting so that onAttachedToWindow can restore the same state
        // on the next attach.
        visible=isAnimating;
        if (isAnimating) {
            if(spinAnimation!=null) {
                startAnimation(spinAnimation);
            }
        } else {
            clearAnimation();
        }
    }

    /**
     * Every attach reapplies the stored animation state. The attached flag decides whether
     * setLabel redraws at once.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (visible) {
           if(spinAnimation!=null) {
               startAnimation(spinAnimation);
           }
        } else {
            clearAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.reset();
        paint.setAntiAlias(true);
        PaintUtil.applyColor(new StringBuilder("#"), hexColor, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 4);

        // Angles are in degrees, measured clockwise from the positive x axis. The arcs cover 0 to
        // 100, 120 to 210 and 230 to 340, leaving 20-degree gaps starting at 100, 210 and 340.
        canvas.drawArc(arcBounds, 0, 100, false, paint);
        canvas.drawArc(arcBounds, 120, 90, false, paint);
        canvas.drawArc(arcBounds, 230, 110, false, paint);

        // Six filled dots of radius unit/2 are placed around the ring at negative angles in
        // radians. angle and dotX are reused as scratch values for each one.
        paint.setStyle(Paint.Style.FILL);
        angle = -Math.PI / 18;
        dotX = (float) MathUtils.circleX(angle, radius + unit / 2, centerX);
        canvas.drawCircle(dotX, (float) MathUtils.circleY(angle, radius, centerY), unit / 2, paint);

        angle = -Math.PI / 6;
        dotX = (float) MathUtils.circleX(angle, radius + unit / 2, centerX);
        canvas.drawCircle(dotX, (float) MathUtils.circleY(angle, radius, centerY), unit / 2, paint);

        angle = -2 * Math.PI / 3;
        dotX = (float) MathUtils.circleX(angle, radius, centerX);
        canvas.drawCircle(dotX, (float) MathUtils.circleY(angle, radius, centerY), unit / 2, paint);

        angle = -7 * Math.PI / 9;
        dotX = (float) MathUtils.circleX(angle, radius, centerX);
        canvas.drawCircle(dotX, (float) MathUtils.circleY(angle, radius, centerY), unit / 2, paint);

        angle = -25 * Math.PI / 18;
        dotX = (float) MathUtils.circleX(angle, radius, centerX);
        canvas.drawCircle(dotX, (float) MathUtils.circleY(angle, radius, centerY), unit / 2, paint);

        angle = -3 * Math.PI / 2;
        dotX = (float) MathUtils.circleX(angle, radius, centerX);
        canvas.drawCircle(dotX, (float) MathUtils.circleY(angle, radius, centerY), unit / 2, paint);

        // The blades use a blur of radius 8 and the "#80" prefix instead of "#", so they are drawn
        // differently from the ring and dots.
        paint.setMaskFilter(blurFilter);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(unit / 4);
        PaintUtil.applyColor(new StringBuilder("#80"), hexColor, paint);

        // Each blade has two inner vertices, A and C, at distance unit from the centre and 120
        // degrees apart, and a tip B at radius - unit on the angle halfway between them. Here A is
        // at 0, C at 2π/3 and the tip at π/3. The next two blades step all three angles by 2π/3,
        // so the tips land at π/3, π and 5π/3.
        angle = Math.PI * 2 / 3;
        vertexCx = (float) MathUtils.circleX(angle, unit, centerX);
        vertexCy = (float) MathUtils.circleY(angle, unit, centerY);
        angle = 0;
        vertexAx = (float) MathUtils.circleX(angle, unit, centerX);
        vertexAy = (float) MathUtils.circleY(angle, unit, centerY);
        angle = Math.PI * 2 / 6;
        vertexBx = (float) MathUtils.circleX(angle, radius - unit, centerX);
        vertexBy = (float) MathUtils.circleY(angle, radius - unit, centerY);
        // The path is reset only before the first blade. The later blades each begin with moveTo,
        // so the three triangles are separate subpaths filled by one drawPath at the end. Without
        // this reset, triangles from earlier draws would pile up in the reused path.
        trianglePath.reset();
        trianglePath.moveTo(vertexAx, vertexAy);
        trianglePath.lineTo(vertexBx, vertexBy);
        trianglePath.lineTo(vertexCx, vertexCy);
        trianglePath.lineTo(vertexAx, vertexAy);

        angle = Math.PI * 4 / 3;
        vertexCx = (float) MathUtils.circleX(angle, unit, centerX);
        vertexCy = (float) MathUtils.circleY(angle, unit, centerY);
        angle = Math.PI * 2 / 3;
        vertexAx = (float) MathUtils.circleX(angle, unit, centerX);
        vertexAy = (float) MathUtils.circleY(angle, unit, centerY);
        angle = Math.PI;
        vertexBx = (float) MathUtils.circleX(angle, radius - unit, centerX);
        vertexBy = (float) MathUtils.circleY(angle, radius - unit, centerY);
        trianglePath.moveTo(vertexAx, vertexAy);
        trianglePath.lineTo(vertexBx, vertexBy);
        trianglePath.lineTo(vertexCx, vertexCy);
        trianglePath.lineTo(vertexAx, vertexAy);

        // 2π lands on the same point as angle 0, so this blade's C vertex coincides with the first
        // blade's A vertex.
        angle = Math.PI * 2;
        vertexCx = (float) MathUtils.circleX(angle, unit, centerX);
        vertexCy = (float) MathUtils.circleY(angle, unit, centerY);
        angle = Math.PI * 4 / 3;
        vertexAx = (float) MathUtils.circleX(angle, unit, centerX);
        vertexAy = (float) MathUtils.circleY(angle, unit, centerY);
        angle = Math.PI * 5 / 3;
        vertexBx = (float) MathUtils.circleX(angle, radius - unit, centerX);
        vertexBy = (float) MathUtils.circleY(angle, radius - unit, centerY);
        trianglePath.moveTo(vertexAx, vertexAy);
        trianglePath.lineTo(vertexBx, vertexBy);
        trianglePath.lineTo(vertexCx, vertexCy);
        trianglePath.lineTo(vertexAx, vertexAy);

        canvas.drawPath(trianglePath, paint);
    }

}
