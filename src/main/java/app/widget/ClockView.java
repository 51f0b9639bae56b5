/*
 * Draws a clock face: two mirrored translucent shapes with an outline, a dot and a dashed line
 * above each half, and the hour and minute centred under the dots. The constructor derives every
 * measurement from the widget size. updateTime fills hourText and minuteText from the current
 * time, and onDraw only reads those fields, so new text appears only after updateTime runs and the
 * view is redrawn. Attaching sets attached and posts a delayed redraw.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;

import java.util.Calendar;

import app.colorwheel.ArcPathHelper;
import text.PaintUtil;

/**
 * Clock widget
 */
public final class ClockView extends RelativeLayout {

    /**
     * onDraw resets it twice, before the shapes and before the dots, so earlier styles do not
     * carry into those groups; each later group inherits whatever was set before it.
     */
    public Paint paint;
    /**
     * Reused for the two shapes and then for the two text baselines, and reset before each use.
     */
    public Path path;
    public String hexColor;
    public float width;
    public float height;
    public float strokeWidth;
    public float textBaseline;
    public float dotX;
    public float halfWidth;
    public float bottomY;
    public float dotRadius;
    public String hourText = "";
    public String minuteText = "";
    public Calendar calendar;
    public Typeface typeface;
    public DashPathEffect dashEffect;
    public CornerPathEffect cornerEffect;
    public boolean attached = false;
    /** X of the last touch, kept by the touch handler. */
    public float touchX;
    public final Launcher launcher;

    /**
     * Constructor
     */
    public ClockView(final Launcher launcher, int widgetWidth, int widgetHeight, final String hex, final Typeface typeface) {
        super(launcher);
        this.launcher = launcher;
        this.hexColor = hex;
        this.typeface = typeface;
        // A zero width or height creates none of the measurements or paint objects, and onDraw
        // dereferences paint and path, so drawing needs non-zero sizes. Example: 400 by 200 gives
        // strokeWidth 5, halfWidth 200, dotX 100, dotRadius about 26.7, bottomY 100 and
        // textBaseline about 163.6.
        if (widgetWidth != 0 && widgetHeight != 0) {
            this.width = widgetWidth;
            this.height = widgetHeight;
            this.strokeWidth = width / 80F;
            this.halfWidth = width / 2F;
            this.dotX = width / 4F;
            this.dotRadius = width / 15F;
            this.bottomY = height / 2.0F;
            this.textBaseline = height * 9F / 11F;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.path = new Path();
            this.cornerEffect = new CornerPathEffect(15F);
            // Dashes of 5 pixels on and 5 off, used for the two vertical lines.
            this.dashEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 0);
        }
        this.setOnTouchListener(new WidgetTouchHandler(this, launcher, launcher, 1));
    }

    public void updateTime() {

        // The Calendar is created on the first update and reused after that.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        final boolean IS_24HOUR_FORMAT = DateFormat.is24HourFormat(launcher);
        // "HH" gives 00 to 23 and "hh" gives 01 to 12; no AM or PM marker is added.
        if (IS_24HOUR_FORMAT) {
            hourText = String.valueOf(DateFormat.format("HH", calendar));
        } else {
            hourText = String.valueOf(DateFormat.format("hh", calendar));
        }
        minuteText = String.valueOf(DateFormat.format("mm", calendar));

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        final int delay = 350;
        // Handler() binds to the looper of the thread running onAttachedToWindow, so the redraw
        // runs on that thread 350 ms later.
        new Handler().postDelayed(new ui.DelayedInvalidate(this, 6), delay);
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setPathEffect(cornerEffect);
        // The fill and the outline drawn after it differ only in the "#60" versus "#" prefix
        // passed to applyColor.
        PaintUtil.applyColor(new StringBuilder("#60"), hexColor, paint);
        path.reset();

        path.moveTo(2 * strokeWidth, bottomY);
        path.lineTo(halfWidth - 2 * strokeWidth, bottomY);
        ArcPathHelper.lineToOffset(strokeWidth, 2, height, path, (halfWidth - dotRadius));
        ArcPathHelper.lineToOffset(strokeWidth, 2, height, path, dotRadius);
        path.close();

        // The right shape mirrors the left one about the centre, with each x replaced by width
        // minus x. Both closed subpaths share one path, so a single drawPath covers them.
        path.moveTo(width - 2 * strokeWidth, bottomY);
        path.lineTo(width - (halfWidth - 2 * strokeWidth), bottomY);
        ArcPathHelper.lineToOffset(strokeWidth, 2, height, path, width - (halfWidth - dotRadius));
        ArcPathHelper.lineToOffset(strokeWidth, 2, height, path, (width - dotRadius));
        path.close();

        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        PaintUtil.applyColor(new StringBuilder("#"), hexColor, paint);
        canvas.drawPath(path, paint);

        paint.reset();
        paint.setAntiAlias(true);
        PaintUtil.applyColor(new StringBuilder("#"), hexColor, paint);
        paint.setStrokeWidth(strokeWidth / 4F);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The dot centres lie on the top edge, at y 0.
        canvas.drawCircle(dotX, 0F, dotRadius, paint);
        canvas.drawCircle(width - dotX, 0F, dotRadius, paint);

        paint.setStrokeWidth(strokeWidth);
        paint.setPathEffect(dashEffect);
        canvas.drawLine(dotX, 0, dotX, bottomY, paint);
        canvas.drawLine(width - dotX, 0, width - dotX, bottomY, paint);

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        // With height 200 the text size is 44.
        paint.setTextSize(height * 22F / 100F);
        paint.setTypeface(typeface);

        path.reset();
        path.moveTo(0, textBaseline);
        path.lineTo(halfWidth, textBaseline);
        // CENTER alignment centres text along the path. On the 0 to halfWidth line the hour
        // centres at width/4, under the left dot, and the minutes centre at 3·width/4. With width
        // 400 these are x 100 and x 300.
        canvas.drawTextOnPath(hourText, path, 0F, 0F, paint);

        path.reset();
        path.moveTo(halfWidth, textBaseline);
        path.lineTo(width, textBaseline);
        canvas.drawTextOnPath(minuteText, path, 0F, 0F, paint);
    }
}
