/*
 * Draws two pairs of opposite 90° arcs, an outer pair on the left and right and an inner pair at
 * the top and bottom. The drawing can rotate continuously around the view center. The constructor
 * sizes the arcs and paint and builds a linear rotation of 30 s per turn that repeats without end.
 * setSpinning and onAttachedToWindow start or clear that animation from the spinning flag. The
 * color setter invalidates only while attached.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;

import text.PaintUtil;
import ui2.ThemedView;
import ui3.Animatable;

public final class ToggleIconView extends RelativeLayout implements ThemedView, Animatable {
    public Paint paint;
    public float radius;
    public float centerY;
    public RectF arcBounds;
    public final RotateAnimation rotation;
    public float strokeBase;
    public boolean attached = false;
    public boolean spinning;
    public String hexColor;
    public ToggleIconView(Launcher context, int width, int height, String hexColor, boolean spinning) {
        super(context);
        this.hexColor = hexColor;
        final float width2 = (float)width;
        final float height2 = (float)height;
        // Setup is skipped only when both sizes are 0. In that case paint and arcBounds stay null,
        // and onDraw needs both.
        if (width2 != 0.0f || height2 != 0.0f) {
            final float unit = width2 / 80.0f;
            this.strokeBase = 0.0f;
            this.radius = width2 / 2.0f;
            this.centerY = height2 / 2.0f;
            // strokeBase is the smaller half-size minus one unit. For 160x200: unit 2, radius 80,
            // centerY 100, strokeBase 78.
            if (width2 < height2) {
                this.strokeBase = this.radius - unit;
            } else {
                this.strokeBase = this.centerY - unit;
            }
            (this.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setStyle(Paint.Style.STROKE);
            // The stroke width is width/16, which is 10 px for a 160 px wide view.
            this.paint.setStrokeWidth(width2 / 8.0f / 2.0f);
            this.arcBounds = new RectF();
        }
        this.spinning = spinning;
        (this.rotation = new RotateAnimation(0.0f, 360.0f, width2 / 2.0f, height2 / 2.0f)).setInterpolator(new LinearInterpolator());
        this.rotation.setRepeatCount(Animation.INFINITE);
        this.rotation.setDuration(30000L);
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

    /**
     * Turning spinning on starts the shared animation, and turning it off clears it.
     */
    @Override
    public void setSpinning(final boolean spinning) {
        this.spinning = spinning;
        if (spinning) {
            if (this.rotation != null) {
                this.startAnimation(this.rotation);
            }
        }
        else {
            this.clearAnimation();
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // The spinning state is reapplied on each attach, so the animation matches a flag set
        // while detached.
        super.onAttachedToWindow();
        this.attached = true;
        if (this.spinning) {
            if (this.rotation != null) {
                this.startAnimation(this.rotation);
            }
        }
        else {
            this.clearAnimation();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
        // The outer arcs are inset by strokeBase/15. In the example that is 5.2, giving bounds of
        // 7.2 to 152.8 across and 27.2 to 172.8 down. radius serves as the x center.
        this.arcBounds.set(this.radius - this.strokeBase + this.strokeBase / 15.0f, this.centerY - this.strokeBase + this.strokeBase / 15.0f, this.radius + this.strokeBase - this.strokeBase / 15.0f, this.centerY + this.strokeBase - this.strokeBase / 15.0f);
        // Angles run clockwise from the 3 o'clock position. The arc from 135° covers the left
        // side, and the arc from 315° covers the right side.
        canvas.drawArc(this.arcBounds, 135.0f, 90.0f, false, this.paint);
        canvas.drawArc(this.arcBounds, 315.0f, 90.0f, false, this.paint);
        // The inner arcs are inset by strokeBase/5, which is 15.6 in the example. The arcs from
        // 45° and 225° cover the bottom and the top.
        this.arcBounds.set(this.radius - this.strokeBase + this.strokeBase / 5.0f, this.centerY - this.strokeBase + this.strokeBase / 5.0f, this.radius + this.strokeBase - this.strokeBase / 5.0f, this.centerY + this.strokeBase - this.strokeBase / 5.0f);
        canvas.drawArc(this.arcBounds, 45.0f, 90.0f, false, this.paint);
        canvas.drawArc(this.arcBounds, 225.0f, 90.0f, false, this.paint);
    }


}
