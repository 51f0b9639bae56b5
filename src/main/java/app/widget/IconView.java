/*
 * Draws a themed frame panel with a white title centered in a notch at the top. The panel has a
 * notched top bracket and a bottom bracket with rounded joins, angled side ticks, and two filled
 * side tabs. The constructor stores title, color, typeface and mode, and it creates the path and
 * paints only when both sizes are nonzero. onDraw recomputes every geometry field from the view's
 * current size on each frame. The ThemedView setters store a value and invalidate only while
 * attached. mode only changes which string resource setTitleFromResources loads; every other
 * method runs the same steps in both branches.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;

import text.PaintUtil;
import ui2.ThemedView;

public final class IconView extends RelativeLayout implements ThemedView {
    /**
     * The geometry fields are overwritten at the start of every onDraw from getWidth and
     * getHeight, so values set earlier never reach the drawing.
     */
    public float width;
    public float height;
    /**
     * unit is width/80 and doubleUnit is two units. margin is height/100, inset is three units,
     * midY is a third of the height, quarterY is a quarter and smallGap is a twentieth.
     */
    public float unit;
    public float margin;
    public float doubleUnit;
    public float inset;
    public float midY;
    public float quarterY;
    public float smallGap;
    /**
     * The path, both paints and the corner effect are created once and reused by every draw. They
     * are null when w or h was 0, so onDraw needs nonzero constructor sizes.
     */
    public final Path path;
    public final Paint paint;
    public final TextPaint textPaint;
    public final Launcher launcher;
    public String hexColor;
    public Typeface typeface;
    public String title;
    /**
     * attached is true between onAttachedToWindow and onDetachedFromWindow, and the setters call
     * invalidate() only while it is true.
     */
    public boolean attached;
    /**
     * The corner radius of 25 rounds the joins of the two brackets only, because the paint reset
     * in onDraw removes it before the later strokes.
     */
    public final CornerPathEffect cornerEffect;
    /**
     * mode 0 makes setTitleFromResources load the music string; any other value loads the weather
     * string.
     */
    public final int mode;
    public IconView(Launcher launcher, int w, int h, String title, String hexColor, Typeface typeface, int mode) {
        super(launcher);
        this.attached = false;
        this.mode = mode;
            this.launcher = launcher;
            this.width = w;
            this.hexColor = hexColor;
            this.typeface = typeface;
            this.title = title;
            // Both sizes must be nonzero for the drawing objects to exist; with either one at 0
            // the four final fields are set to null.
            if (w != 0 && h != 0) {
                this.path = new Path();
                this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                this.cornerEffect = new CornerPathEffect(25.0f);
            } else {
                this.path = null;
                this.paint = null;
                this.textPaint = null;
                this.cornerEffect = null;
            }
    }

    @Override
    public void setThemeColor(final String hexColor) {
        // Both branches store the color and redraw only while attached. A color set while detached
        // first shows on the draw that follows attachment.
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

    @Override
    public void setTypeface(final Typeface typeface) {
        // The typeface reaches textPaint only inside onDraw, so a new value shows on the next
        // frame.
        switch (mode) {
            case 0:
                this.typeface = typeface;
                if (this.attached) {
                    this.invalidate();
                }

                break;
            default:
                this.typeface = typeface;
                if (this.attached) {
                    this.invalidate();
                }
                break;
        }
    }

    @Override
    public void setTitleFromResources() {
        // The title is stored whole here. onDraw shortens it to fit each time it draws, so a long
        // resource string is still safe.
        switch (mode) {
            case 0:
                this.title = this.launcher.getResources().getString(R.string.music);
                if (this.attached) {
                    this.invalidate();
                }
                break;
            default:
                this.title = this.launcher.getResources().getString(R.string.weather);
                 if (this.attached) {
                     this.invalidate();
                }
            break;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // The flag is set after the superclass attach in both branches, which enables invalidation
        // from the setters from then on.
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
        // The flag is cleared before the superclass detach, so setters called afterwards store
        // values without invalidating.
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
    public final void onDraw(final Canvas canvas) {
        switch (mode) {
            case 0: {
                super.onDraw(canvas);
                // For an 800x300 view: unit 10, margin 3, doubleUnit 20, inset 30, midY 100,
                // quarterY 75, smallGap 15.
                this.width = (float)this.getWidth();
                this.height = (float)this.getHeight();
                this.unit = this.width / 80.0f;
                this.margin = this.height / 100.0f;
                this.doubleUnit = this.unit * 2.0f;
                this.inset = this.unit * 3.0f;
                this.midY = this.height / 3.0f;
                this.quarterY = this.height / 4.0f;
                this.smallGap = this.height / 20.0f;
                // First pass: stroke width is unit/2 (5 in the example), with the corner effect
                // rounding each join of the two bracket paths.
                PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
                this.paint.setStrokeWidth(this.unit / 2.0f);
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setPathEffect(this.cornerEffect);
                this.path.reset();
                // Top bracket in the example: (30,75) up to (30,3), across to (266.7,3), down to
                // (266.7,25), across to (533.3,25), up to (533.3,3), across to (770,3), down to
                // (770,100). The dip between width/3 and 2·width/3 is the title notch.
                this.path.moveTo(this.inset, this.quarterY);
                this.path.lineTo(this.inset, this.margin);
                this.path.lineTo(this.width / 3.0f, this.margin);
                this.path.lineTo(this.width / 3.0f, this.height / 12.0f);
                this.path.lineTo(this.width - this.width / 3.0f, this.height / 12.0f);
                this.path.lineTo(this.width - this.width / 3.0f, this.margin);
                this.path.lineTo(this.width - this.inset, this.margin);
                this.path.lineTo(this.width - this.inset, this.midY);
                canvas.drawPath(this.path, this.paint);
                this.path.reset();
                // Bottom bracket: (770,225) down to (770,297), across to (30,297), then up to
                // (30,200). The path is left open, so the left end stays unjoined.
                this.path.moveTo(this.width - this.inset, this.height - this.quarterY);
                this.path.lineTo(this.width - this.inset, this.height - this.margin);
                this.path.lineTo(this.inset, this.height - this.margin);
                this.path.lineTo(this.inset, this.height - this.midY);
                canvas.drawPath(this.path, this.paint);
                // Paint.reset() drops the path effect, color, style and the anti-alias flag. That
                // is why anti-aliasing, color, width and style are set again, and why the
                // remaining strokes have sharp corners.
                this.paint.reset();
                this.paint.setAntiAlias(true);
                PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
                this.paint.setStrokeWidth(this.unit / 2.0f);
                this.paint.setStyle(Paint.Style.STROKE);
                // The four ticks share one path, with a moveTo for each. Each tick runs along the
                // side from quarterY to midY and then bends toward the nearer vertical edge. In
                // the example the left-top tick is (30,75) to (30,100) to (20,110), and the others
                // are mirrored top to bottom and left to right.
                this.path.reset();
                this.path.moveTo(this.inset, this.quarterY);
                this.path.lineTo(this.inset, this.midY);
                this.path.lineTo(this.doubleUnit, this.midY + this.unit);
                this.path.moveTo(this.inset, this.height - this.quarterY);
                this.path.lineTo(this.inset, this.height - this.midY);
                this.path.lineTo(this.doubleUnit, this.height - (this.midY + this.unit));
                this.path.moveTo(this.width - this.inset, this.quarterY);
                this.path.lineTo(this.width - this.inset, this.midY);
                this.path.lineTo(this.width - this.doubleUnit, this.midY + this.unit);
                this.path.moveTo(this.width - this.inset, this.height - this.quarterY);
                this.path.lineTo(this.width - this.inset, this.height - this.midY);
                this.path.lineTo(this.width - this.doubleUnit, this.height - (this.midY + this.unit));
                canvas.drawPath(this.path, this.paint);
                this.path.reset();
                // Left tab in the example: (30,85), (20,95), (20,205), (30,215), (30,235),
                // (10,215), (10,85), (30,65), then closed back to the start.
                this.path.moveTo(this.inset, this.midY - this.smallGap);
                this.path.lineTo(this.doubleUnit, this.midY - this.smallGap + this.unit);
                this.path.lineTo(this.doubleUnit, this.height - (this.midY - this.smallGap + this.unit));
                this.path.lineTo(this.inset, this.height - (this.midY - this.smallGap));
                this.path.lineTo(this.inset, this.height - (this.midY - this.smallGap) + this.doubleUnit);
                this.path.lineTo(this.unit, this.height - (this.midY - this.smallGap));
                this.path.lineTo(this.unit, this.midY - this.smallGap);
                this.path.lineTo(this.inset, this.midY - this.smallGap - this.doubleUnit);
                this.path.close();
                // The closed tab is filled with the color under a "#26" prefix and then outlined
                // with the plain "#" prefix. Filling first keeps the outline on top.
                PaintUtil.applyColor(new StringBuilder("#26"), this.hexColor, this.paint);
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawPath(this.path, this.paint);
                PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
                this.paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(this.path, this.paint);
                this.path.reset();
                // The right tab uses the left tab's y values and mirrors each x as width minus the
                // left x, for example (770,85) and (790,215).
                this.path.moveTo(this.width - this.inset, this.midY - this.smallGap);
                this.path.lineTo(this.width - this.doubleUnit, this.midY - this.smallGap + this.unit);
                this.path.lineTo(this.width - this.doubleUnit, this.height - (this.midY - this.smallGap + this.unit));
                this.path.lineTo(this.width - this.inset, this.height - (this.midY - this.smallGap));
                this.path.lineTo(this.width - this.inset, this.height - (this.midY - this.smallGap) + this.doubleUnit);
                this.path.lineTo(this.width - this.unit, this.height - (this.midY - this.smallGap));
                this.path.lineTo(this.width - this.unit, this.midY - this.smallGap);
                this.path.lineTo(this.width - this.inset, this.midY - this.smallGap - this.doubleUnit);
                this.path.close();
                PaintUtil.applyColor(new StringBuilder("#26"), this.hexColor, this.paint);
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawPath(this.path, this.paint);
                PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
                this.paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(this.path, this.paint);
                // The title is white and its size is five units (50 px in the example). It is
                // centered on width/2, with its baseline at height/15 (20 px), just above the
                // notch floor at height/12 (25 px).
                this.textPaint.setStyle(Paint.Style.FILL);
                this.textPaint.setTextSize(this.unit * 5.0f);
                this.textPaint.setTypeface(this.typeface);
                this.textPaint.setColor(Color.WHITE);
                this.textPaint.setTextAlign(Paint.Align.CENTER);
                // The title is ellipsized at the end to 28% of the width (224 px in the example).
                // This keeps it narrower than the notch, which spans a third of the width (266.7
                // px).
                final CharSequence text = TextUtils.ellipsize(this.title, this.textPaint, this.width * 28.0f / 100.0f, TextUtils.TruncateAt.END);
                canvas.drawText(text, 0, text.length(), this.width / 2.0f, this.height / 15.0f, this.textPaint);
                this.path.reset();
                this.path.moveTo(this.width * 35.0f / 100.0f, this.height / 12.0f);
                this.path.lineTo(this.width * 65.0f / 100.0f, this.height / 12.0f);
                break;
            }

            // The default branch runs the same geometry, paint and title steps as mode 0, so a
            // change to one branch has to be copied to the other.
            default: {
                super.onDraw(canvas);
                this.width = (float)this.getWidth();
                this.height = (float)this.getHeight();
                this.unit = this.width / 80.0f;
                this.margin = this.height / 100.0f;
                this.doubleUnit = this.unit * 2.0f;
                this.inset = this.unit * 3.0f;
                this.midY = this.height / 3.0f;
                this.quarterY = this.height / 4.0f;
                this.smallGap = this.height / 20.0f;
                PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
                this.paint.setStrokeWidth(this.unit / 2.0f);
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setPathEffect(this.cornerEffect);
                this.path.reset();
                this.path.moveTo(this.inset, this.quarterY);
                this.path.lineTo(this.inset, this.margin);
                this.path.lineTo(this.width / 3.0f, this.margin);
                this.path.lineTo(this.width / 3.0f, this.height / 12.0f);
                this.path.lineTo(this.width - this.width / 3.0f, this.height / 12.0f);
                this.path.lineTo(this.width - this.width / 3.0f, this.margin);
                this.path.lineTo(this.width - this.inset, this.margin);
                this.path.lineTo(this.width - this.inset, this.midY);
                canvas.drawPath(this.path, this.paint);
                this.path.reset();
                this.path.moveTo(this.width - this.inset, this.height - this.quarterY);
                this.path.lineTo(this.width - this.inset, this.height - this.margin);
                this.path.lineTo(this.inset, this.height - this.margin);
                this.path.lineTo(this.inset, this.height - this.midY);
                canvas.drawPath(this.path, this.paint);
                this.paint.reset();
                this.paint.setAntiAlias(true);
                PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
                this.paint.setStrokeWidth(this.unit / 2.0f);
                this.paint.setStyle(Paint.Style.STROKE);
                this.path.reset();
                this.path.moveTo(this.inset, this.quarterY);
                this.path.lineTo(this.inset, this.midY);
                this.path.lineTo(this.doubleUnit, this.midY + this.unit);
                this.path.moveTo(this.inset, this.height - this.quarterY);
                this.path.lineTo(this.inset, this.height - this.midY);
                this.path.lineTo(this.doubleUnit, this.height - (this.midY + this.unit));
                this.path.moveTo(this.width - this.inset, this.quarterY);
                this.path.lineTo(this.width - this.inset, this.midY);
                this.path.lineTo(this.width - this.doubleUnit, this.midY + this.unit);
                this.path.moveTo(this.width - this.inset, this.height - this.quarterY);
                this.path.lineTo(this.width - this.inset, this.height - this.midY);
                this.path.lineTo(this.width - this.doubleUnit, this.height - (this.midY + this.unit));
                canvas.drawPath(this.path, this.paint);
                this.path.reset();
                this.path.moveTo(this.inset, this.midY - this.smallGap);
                this.path.lineTo(this.doubleUnit, this.midY - this.smallGap + this.unit);
                this.path.lineTo(this.doubleUnit, this.height - (this.midY - this.smallGap + this.unit));
                this.path.lineTo(this.inset, this.height - (this.midY - this.smallGap));
                this.path.lineTo(this.inset, this.height - (this.midY - this.smallGap) + this.doubleUnit);
                this.path.lineTo(this.unit, this.height - (this.midY - this.smallGap));
                this.path.lineTo(this.unit, this.midY - this.smallGap);
                this.path.lineTo(this.inset, this.midY - this.smallGap - this.doubleUnit);
                this.path.close();
                PaintUtil.applyColor(new StringBuilder("#26"), this.hexColor, this.paint);
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawPath(this.path, this.paint);
                PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
                this.paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(this.path, this.paint);
                this.path.reset();
                this.path.moveTo(this.width - this.inset, this.midY - this.smallGap);
                this.path.lineTo(this.width - this.doubleUnit, this.midY - this.smallGap + this.unit);
                this.path.lineTo(this.width - this.doubleUnit, this.height - (this.midY - this.smallGap + this.unit));
                this.path.lineTo(this.width - this.inset, this.height - (this.midY - this.smallGap));
                this.path.lineTo(this.width - this.inset, this.height - (this.midY - this.smallGap) + this.doubleUnit);
                this.path.lineTo(this.width - this.unit, this.height - (this.midY - this.smallGap));
                this.path.lineTo(this.width - this.unit, this.midY - this.smallGap);
                this.path.lineTo(this.width - this.inset, this.midY - this.smallGap - this.doubleUnit);
                this.path.close();
                PaintUtil.applyColor(new StringBuilder("#26"), this.hexColor, this.paint);
                this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawPath(this.path, this.paint);
                PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
                this.paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(this.path, this.paint);
                this.textPaint.setStyle(Paint.Style.FILL);
                this.textPaint.setTextSize(this.unit * 5.0f);
                this.textPaint.setTypeface(this.typeface);
                this.textPaint.setColor(Color.WHITE);
                this.textPaint.setTextAlign(Paint.Align.CENTER);
                final CharSequence text = TextUtils.ellipsize(this.title, this.textPaint, this.width * 28.0f / 100.0f, TextUtils.TruncateAt.END);
                canvas.drawText(text, 0, text.length(), this.width / 2.0f, this.height / 15.0f, this.textPaint);
                this.path.reset();
                this.path.moveTo(this.width * 35.0f / 100.0f, this.height / 12.0f);
                this.path.lineTo(this.width * 65.0f / 100.0f, this.height / 12.0f);
                break;
            }
        }
    }
}
