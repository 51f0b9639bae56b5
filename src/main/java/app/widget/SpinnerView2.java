/*
 * Draws a spinner made of four separated arcs and, while spinning is on, turns the whole view
 * slowly around its center. The constructor fixes the arc box and the rotation from the size it is
 * given once. Later theme color changes only repaint. The attached flag gates repaints and
 * animation changes, and onAttachedToWindow applies whatever spinning state was stored while the
 * view was detached.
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

public final class SpinnerView2 extends RelativeLayout implements ThemedView, Animatable {
    public final RotateAnimation rotateAnimation;
    public RectF arcBounds;
    public String hexColor;
    public Paint paint;
    public boolean attached = false;
    public boolean spinning;

    public SpinnerView2(Launcher launcher, final int width, final int height, String hexColor, boolean spinning) {
        super(launcher);
        this.hexColor = hexColor;
        this.spinning = spinning;
        // Example for width 600 and height 400: strokeWidth is 10 and the center is (300, 200).
        // The radius comes from the shorter side, 200 - 10 = 190. The square arc box reaches 2/3
        // of that, about 126.67, from the center, giving (173.33, 73.33) to (426.67, 326.67).
        // Setup is skipped only when both sizes are zero.
        if (width != 0 || height != 0) {
            int strokeWidth = width / 60;
            int centerX = width / 2;
            int centerY = height / 2;
            int radius = width < height ? centerX - strokeWidth : centerY - strokeWidth;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            arcBounds = new RectF();
            float halfRadius = radius / 2f;
            float margin = radius / 6f;
            arcBounds.set(centerX - halfRadius - margin, centerY - halfRadius - margin,
                    centerX + halfRadius + margin, centerY + halfRadius + margin);
        }
        // The view makes one full turn every 30 seconds at constant speed around its center,
        // repeating without end. The rotation is built even when both sizes are zero.
        rotateAnimation = new RotateAnimation(0, 360, width / 2f, height / 2f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(30000L);
    }

    @Override
    public final void setTypeface(Typeface typeface) {
    }

    @Override
    public final void setThemeColor(String hexColor) {
        this.hexColor = hexColor;
        if (attached) invalidate();
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void setTitleFromResources() {
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // A spinning value set while detached takes effect here, because setSpinning only touches
        // the animation while the view is attached.
        if (spinning) {
            if (rotateAnimation != null) {
                startAnimation(rotateAnimation);
            }
        } else {
            clearAnimation();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The color is reapplied on every draw, so a hexColor changed through setThemeColor
        // appears on the next invalidate.
        PaintUtil.applyColor(new StringBuilder("#"), hexColor, paint);
        // The four 60° arcs start 90° apart, which leaves 30° gaps between them. With useCenter
        // false they are open strokes with no lines to the center.
        canvas.drawArc(arcBounds, 15f, 60f, false, paint);
        canvas.drawArc(arcBounds, 105f, 60f, false, paint);
        canvas.drawArc(arcBounds, 195f, 60f, false, paint);
        canvas.drawArc(arcBounds, 285f, 60f, false, paint);
    }

    @Override
    public final void setSpinning(boolean spinning) {
        this.spinning = spinning;
        if (attached) {
            if (spinning) {
                if (rotateAnimation != null) {
                    startAnimation(rotateAnimation);
                }
            } else {
                clearAnimation();
            }
        }
    }
}
