/*
 * Draws a battery widget: a bracket-shaped frame with a dot at each end, a battery outline whose
 * cap points left, a fill sized from the charge level, vertical separator lines, and status, label
 * and percent text. The constructor derives every size from the widget's width and height once, so
 * onDraw only reads those fields. updateLevel reads the charge and charging state into level,
 * levelText and statusText. updateLevelPath turns level into levelPath, so it must run after
 * updateLevel for the fill to match. Touches go to a WidgetTouchHandler of type 0, which writes
 * touchX.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;

import data.AppUtils;
import text.PaintUtil;
import ui.DelayedInvalidate;
import util.Numbers;

public final class BatteryView extends RelativeLayout {
    /**
     * X of the last ACTION_DOWN, written by WidgetTouchHandler.
     */
    public float touchX;
    /**
     * Charge percent set by updateLevel; updateLevelPath uses it, and any value above 95 switches
     * it to the full-outline shape.
     */
    public int level;

    public String statusText = "";
    public String levelText = "";
    public String batteryLabel = "";
    public String chargingLabel = "";
    public String dischargingLabel = "";
    /**
     * True between onAttachedToWindow and onDetachedFromWindow.
     */
    public boolean attached = false;
    public final Launcher launcher;
    public String hexColor;
    public Typeface typeface;
    public float width;
    public float height;
    /**
     * Base length, one eightieth of the width; margin, thinStroke, stroke widths, dot radii and
     * text offsets are all built from it.
     */
    public float unit;
    public float halfWidth;
    public float bodyInset;
    public float capInset;
    public float margin;
    public float thinStroke;
    public Path path;
    public Path levelPath;
    public Paint paint;
    public float stripeSpacing;
    public float stripeStartX;
    public float stripeTopY;
    public float stripeEndX;
    public float stripeBottomY;

    public BatteryView(Launcher launcher, int widgetWidth, int widgetHeight, String hex, Typeface typeface) {
        super(launcher);
        this.launcher = launcher;
        this.hexColor = hex;
        this.typeface = typeface;
        setOnTouchListener(new WidgetTouchHandler(this, launcher, launcher, 0));
        // With a zero width or height nothing below runs: sizes stay 0, path, levelPath and paint
        // stay null, and the labels stay empty.
        if (!(widgetWidth == 0 || widgetHeight == 0)) {
            this.width = widgetWidth;
            this.height = widgetHeight;
            // Example with 80 x 30: unit 1, halfWidth 40, bodyInset 10, capInset 3, margin 2,
            // thinStroke 0.5.
            this.unit = this.width / 80.0f;
            this.halfWidth = this.width / 2.0f;
            this.bodyInset = this.height / 3.0f;
            this.capInset = this.height / 10.0f;
            this.margin = this.unit * 2.0f;
            this.thinStroke = this.unit / 2.0f;
            this.path = new Path();
            this.levelPath = new Path();
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The body spans from halfWidth to width - margin, and a tenth of that is the gap
            // between separator lines; with width 80 this is (80 - 40 - 2) / 10 = 3.8, counted
            // from x 78.
            this.stripeSpacing = (this.width - this.halfWidth - this.margin) / 10.0f;
            this.stripeStartX = this.width - this.margin;
            float stripeInset = this.unit / 4.0f;
            // The separator lines sit a quarter unit inside the body's top and bottom edges: with
            // height 30 and unit 1 they run from y 10.25 to 19.75.
            this.stripeTopY = stripeInset + this.bodyInset;
            this.stripeEndX = this.stripeStartX;
            this.stripeBottomY = this.height - this.bodyInset - stripeInset;
            this.batteryLabel = launcher.getResources().getString(R.string.battery);
            this.chargingLabel = launcher.getResources().getString(R.string.charging);
            this.dischargingLabel = launcher.getResources().getString(R.string.disCharging);
        }
    }

    public final void updateLevel() {
        // Without a Launcher instance, or if the BatteryManager query throws, the level stays at
        // the default 50.
        Context context = Launcher.instance;
        float percent = 50.0f;
        if (context != null) {
            try {
                percent = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            } catch (Exception e) {
                // keep the default level
            }
        }
        // The capacity is an int percent, so the float round trip keeps its value.
        this.level = (int) percent;
        this.levelText = Numbers.concat(this.level, "%", new StringBuilder());
        // statusText picks one of the two labels loaded in the constructor, so it is empty if
        // those were never loaded.
        if (AppUtils.isCharging()) {
            this.statusText = this.chargingLabel;
        } else {
            this.statusText = this.dischargingLabel;
        }
    }

    /**
     * Rebuilds levelPath from level, so call it after updateLevel. Up to 95 the fill is a
     * rectangle anchored at the body's right edge (width - margin). It reaches left to width -
     * fill and spans the body's height between the two bodyInset lines; fill comes from
     * Numbers.scale over the body length.
     */
    public final void updateLevelPath() {
        int level = this.level;
        float fill = Numbers.scale(this.width - this.halfWidth - this.margin, level, 95.0f, this.margin);
        if (level <= 95) {
            this.levelPath.reset();
            this.levelPath.moveTo(this.width - this.margin, this.bodyInset);
            this.levelPath.lineTo(this.width - fill, this.bodyInset);
            this.levelPath.lineTo(this.width - fill, this.height - this.bodyInset);
            this.levelPath.lineTo(this.width - this.margin, this.height - this.bodyInset);
            this.levelPath.lineTo(this.width - this.margin, this.bodyInset);
            return;
        }
        // A nearly full battery also fills the terminal cap.
        this.levelPath.reset();
        // This outline traces the same points as the body in onDraw, so the fill covers the body
        // and the cap exactly.
        this.levelPath.moveTo(this.width - this.margin, this.bodyInset);
        this.levelPath.lineTo(this.halfWidth, this.bodyInset);
        this.levelPath.lineTo(this.halfWidth, this.bodyInset + this.capInset);
        this.levelPath.lineTo(this.halfWidth - this.margin, this.bodyInset + this.capInset);
        this.levelPath.lineTo(this.halfWidth - this.margin, this.height - this.bodyInset - this.capInset);
        this.levelPath.lineTo(this.halfWidth, this.height - this.bodyInset - this.capInset);
        this.levelPath.lineTo(this.halfWidth, this.height - this.bodyInset);
        this.levelPath.lineTo(this.width - this.margin, this.height - this.bodyInset);
        this.levelPath.lineTo(this.width - this.margin, this.bodyInset);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // Schedules a DelayedInvalidate for this view 350 ms after attach; new Handler() posts to
        // the Looper of the thread that attaches the view.
        new Handler().postDelayed(new DelayedInvalidate(this, 2), 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The frame uses the theme color built from "#" plus hexColor, and its stroke is two
        // thirds of a unit.
        PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setTextSize(this.width / 13.0f);
        this.paint.setTypeface(this.typeface);
        this.paint.setStrokeWidth(this.unit - (this.unit / 3.0f));
        this.path.reset();
        // Frame path: it starts a fifth of the width along the bottom, runs right to one unit from
        // the edge, up to the top margin, then left to halfWidth. A dot of radius unit caps each
        // open end.
        this.path.moveTo(this.width / 5.0f, this.height - this.margin);
        this.path.lineTo(this.width - this.unit, this.height - this.margin);
        this.path.lineTo(this.width - this.unit, this.margin);
        this.path.lineTo(this.halfWidth, this.margin);
        canvas.drawPath(this.path, this.paint);
        this.paint.setStrokeWidth(this.thinStroke);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(this.width / 5.0f, this.height - this.margin, this.unit, this.paint);
        canvas.drawCircle(this.halfWidth, this.margin, this.unit, this.paint);
        // Body outline with the cap on the left, rebuilt each frame into the shared path.
        this.path.reset();
        this.path.moveTo(this.width - this.margin, this.bodyInset);
        this.path.lineTo(this.halfWidth, this.bodyInset);
        this.path.lineTo(this.halfWidth, this.bodyInset + this.capInset);
        this.path.lineTo(this.halfWidth - this.margin, this.bodyInset + this.capInset);
        this.path.lineTo(this.halfWidth - this.margin, (this.height - this.bodyInset) - this.capInset);
        this.path.lineTo(this.halfWidth, (this.height - this.bodyInset) - this.capInset);
        this.path.lineTo(this.halfWidth, this.height - this.bodyInset);
        this.path.lineTo(this.width - this.margin, this.height - this.bodyInset);
        this.path.lineTo(this.width - this.margin, this.bodyInset);
        // The body is drawn three times in order: a black fill as the base, then a fill with the
        // "#33" prefix over it, then the same outline stroked at thinStroke in the theme color.
        this.paint.setColor(Color.BLACK);
        canvas.drawPath(this.path, this.paint);
        PaintUtil.applyColor(new StringBuilder("#33"), this.hexColor, this.paint);
        canvas.drawPath(this.path, this.paint);
        PaintUtil.applyColor(new StringBuilder("#"), this.hexColor, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(this.path, this.paint);
        // levelPath is drawn over the body; until updateLevelPath runs it is empty and no fill
        // shows.
        PaintUtil.applyColor(new StringBuilder("#A6"), this.hexColor, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(this.levelPath, this.paint);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setColor(Color.WHITE);
        // The status line is centered on halfWidth, and its baseline y is a sixth of the width,
        // not the height.
        canvas.drawText(this.statusText, this.halfWidth, this.width / 6.0f, this.paint);
        this.paint.setTextAlign(Paint.Align.LEFT);
        // Left alignment makes the label start at halfWidth. The percent, in larger text (width /
        // 11), starts one unit left of the quarter width on the same baseline.
        canvas.drawText(this.batteryLabel, this.halfWidth, this.height - (this.unit * 6.0f), this.paint);
        this.paint.setTextSize(this.width / 11.0f);
        canvas.drawText(this.levelText, (this.width / 4.0f) - this.unit, this.height - (this.unit * 6.0f), this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.BLACK);
        this.paint.setStrokeWidth(this.unit / 3.0f);
        this.path.reset();
        // Diagonal separator stripes across the battery body.
        for (int i = 1; i < 10; i++) {
            // Since stripeEndX equals stripeStartX, each of the nine lines is vertical. With width
            // 80 they fall at x 74.2, 70.4 and so on down to 43.8; i = 10 is left out and would
            // land on halfWidth (40), the cap edge.
            this.path.moveTo(this.stripeStartX - this.stripeSpacing * i, this.stripeTopY);
            this.path.lineTo(this.stripeEndX - this.stripeSpacing * i, this.stripeBottomY);
        }
        canvas.drawPath(this.path, this.paint);
    }
}
