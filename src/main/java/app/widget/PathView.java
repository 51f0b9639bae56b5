/*
 * Redraws a path that the caller supplies, in the current theme color. setThemeColor stores the
 * color and invalidates while the view is attached, and onDraw applies that color to the paint
 * before each drawPath call.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import text.PaintUtil;
import ui2.ThemedView;

/**
 * Draws path with a paint whose color comes from hexColor. Both branches of every mode switch do the
 * same thing. The class never assigns paint or path, and onDraw needs both to be set first.
 */
public final class PathView extends RelativeLayout implements ThemedView {
    public Paint paint;
    public Path path;
    public String hexColor;
    /**
     * attached is set by the attach and detach callbacks and decides whether setThemeColor
     * triggers a redraw.
     */
    public boolean attached;
    /**
     * mode selects a switch branch in each method, and every branch shown behaves the same.
     */
    public final int mode;
    public PathView(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public void setThemeColor(String hexColor) {
        // A color set while detached is still stored and is used by the first draw after
        // attachment.
        switch (mode) {
            case 0:
                this.hexColor = hexColor;
                if (this.attached) {
                    this.invalidate();
                }
                break;
            default:
                this.hexColor = hexColor;
                if (this.attached) {
                    this.invalidate();
                }
                break;
        }
    }

    private void updateColors() {
    }

    private void updateTypeface(final Typeface typeface) {
    }

    private void updateTypefaceStyle(final Typeface typeface) {
    }

    /**
     * setTypeface and setTitleFromResources have empty bodies, because this view draws no text.
     */
    @Override
    public void setTypeface(final Typeface typeface) {
    }

    @Override
    public void setTitleFromResources() {
    }

    private void updateLayout() {
    }

    @Override
    public final void onAttachedToWindow() {
        // The flag is set after the superclass attach, and on detach it is cleared before the
        // superclass detach.
        switch (mode) {
            case 0:
                super.onAttachedToWindow();
                this.attached = true;
                break;
                
            default:
                super.onAttachedToWindow();
                this.attached = true;
                break;
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        switch (mode) {
            case 0:
                this.attached = false;
                super.onDetachedFromWindow();
                break;

            default:
                this.attached = false;
                super.onDetachedFromWindow();
                break;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        switch (mode) {
            case 0:
                super.onDraw(canvas);
                // hexColor goes to PaintUtil.applyColor with a "#" prefix on every frame.
                PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
                canvas.drawPath(this.path, this.paint);
                break;

            // The color is reapplied on every frame, so a paint changed elsewhere still draws in
            // hexColor.
            default:
                super.onDraw(canvas);
                PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
                canvas.drawPath(this.path, this.paint);
                break;
        }
    }
}
