/*
 * Draws a weather panel: a framed upper area with two centred text lines, two boxed lower areas
 * for the minimum and maximum temperature, and two small connectors between them. The constructor
 * fixes every measurement from the widget size and loads the min and max labels. loadSettings
 * copies the unit, texts and temperatures from Settings and builds minText and maxText, refresh
 * runs it and redraws, and onDraw only reads the fields. Theme colour, typeface and labels can be
 * changed later, and each change redraws at once only while attached.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;

import data.AppUtils;
import data.Settings;
import text.PaintUtil;
import theme.WeatherView;

/**
 * Weather temperature view
 */
public final class TemperatureView extends RelativeLayout implements WeatherView {

    public Paint paint;
    public Path path;
    public float height;
    public float width;
    public String minText = "";
    public String maxText = "";
    public String unit;
    public float strokeUnit;
    public String topText = "";
    public String midText = "";
    public float halfWidth;
    public float cornerSize;
    public float bottomLine;
    public float centerOffset;
    public float iconHalfWidth;
    public float lowerLine;
    public int minTemp;
    public int maxTemp;
    public String minLabel = "";
    public String maxLabel = "";
    public final Settings settings;
    public final Launcher launcher;
    public String hexColor;
    public Typeface typeface;
    public boolean attached = false;

    /**
     * Constructor
     */
    public TemperatureView(final Launcher launcher, int widgetWidth, int widgetHeight, final String hex, final Typeface primaryFont, final Settings appSettings) {
        super(launcher);
        this.hexColor = hex;
        this.typeface = primaryFont;
        this.launcher = launcher;
        this.settings = appSettings;
        // A zero width or height leaves paint, path and the labels unset, and onDraw uses paint
        // and path, so drawing needs non-zero sizes. Example: 600 by 300 gives strokeUnit 10,
        // halfWidth 300, cornerSize 60, iconHalfWidth about 35.3, bottomLine 100 and lowerLine 75.
        if (widgetWidth != 0 && widgetHeight != 0) {
            this.height = widgetHeight;
            this.width = widgetWidth;
            this.strokeUnit = width / 60F;
            this.halfWidth = width / 2F;
            this.cornerSize = width / 10F;
            this.iconHalfWidth = width / 17F;
            this.bottomLine = height / 3F;
            this.lowerLine = height / 4F;
            // The horizontal centre of the left lower area. With width 600 the left box ends at
            // 600 - 300 - 40 = 260, and half of that is 130; the right connector mirrors it at 600
            // - 130 = 470.
            this.centerOffset = (width - halfWidth - width / 15F) / 2F;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // onDraw never resets paint, so this alignment stays in force for every text draw and
            // centres each string on its path.
            paint.setTextAlign(Paint.Align.CENTER);
            this.path = new Path();
            minLabel = launcher.getResources().getString(R.string.min);
            maxLabel = launcher.getResources().getString(R.string.max);
        }
    }

    @Override
    public void setThemeColor(final String hexColor) {
        this.hexColor = hexColor;
        if(attached) {
            invalidate();
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if(attached) {
            invalidate();
        }
    }

    /**
     * This formatting matches loadSettings, so both must change together. Celsius shows the raw
     * integer, while any other unit, including null, goes through AppUtils.toFahrenheit.
     */
    @Override
    public void setTitleFromResources() {
        // Both labels are reloaded from resources before the strings are rebuilt, so the text
        // follows changed resources while the temperatures stay as loaded.
        minLabel = launcher.getResources().getString(R.string.min);
        maxLabel = launcher.getResources().getString(R.string.max);
        if ("C".equalsIgnoreCase(unit)) {
            minText = minLabel + " : " + minTemp + "°" + unit;
            maxText = maxLabel + " : " + maxTemp + "°" + unit;
        } else {
            minText = minLabel + " : " + AppUtils.toFahrenheit(minTemp) + "°" + unit;
            maxText = maxLabel + " : " + AppUtils.toFahrenheit(maxTemp) + "°" + unit;
        }
        if(attached) {
            invalidate();
        }
    }

    @Override
    public void refresh() {
        loadSettings();
        if(attached) {
            invalidate();
        }
    }

    /**
     * This method does not redraw on its own; refresh invalidates after calling it.
     */
    public void loadSettings() {
        // The labels must already be loaded, as the constructor does for non-zero sizes; otherwise
        // the strings start with an empty label. Example: unit "C" and minTemp 12 give minLabel +
        // " : 12°C".
        unit = settings.getTemperatureUnit();
        topText = settings.getTopText();
        midText = settings.getMidText();
        minTemp = settings.getMinTemp();
        maxTemp = settings.getMaxTemp();
        if ("C".equalsIgnoreCase(unit)) {
            minText = minLabel + " : " + minTemp + "°" + unit;
            maxText = maxLabel + " : " + maxTemp + "°" + unit;
        } else {
            minText = minLabel + " : " + AppUtils.toFahrenheit(minTemp) + "°" + unit;
            maxText = maxLabel + " : " + AppUtils.toFahrenheit(maxTemp) + "°" + unit;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        final int delay = 350;
        // Handler() binds to the looper of the attaching thread and redraws there 350 ms later.
        new Handler().postDelayed(new ui.DelayedInvalidate(this, 7), delay);
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Paint is not reset, so settings from the previous draw carry over; every style, width
        // and colour used below is set again before the draw that needs it.
        paint.setTypeface(typeface);

        PaintUtil.applyColor(new StringBuilder("#"), hexColor, paint);
        paint.setStrokeWidth(strokeUnit / 2);
        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        // The outer frame runs from y = strokeUnit to height - bottomLine and is inset by
        // strokeUnit on both sides; with the example sizes it spans y 10 to 200.
        path.moveTo(width - strokeUnit, strokeUnit);
        path.lineTo(strokeUnit, strokeUnit);
        path.lineTo(strokeUnit, height - bottomLine);
        path.lineTo(width - strokeUnit, height - bottomLine);
        path.close();
        canvas.drawPath(path, paint);

        paint.setStrokeWidth(strokeUnit);
        paint.setStyle(Paint.Style.FILL);

        // The four corner triangles are open paths drawn with FILL, which closes each one
        // implicitly. The path is not reset between corners, so each drawPath also repaints the
        // earlier corners in the same colour.
        path.reset();
        path.moveTo(width - cornerSize, strokeUnit);
        path.lineTo(width - strokeUnit, strokeUnit);
        path.lineTo(width - strokeUnit, cornerSize);
        canvas.drawPath(path, paint);

        path.moveTo(cornerSize, strokeUnit);
        path.lineTo(strokeUnit, strokeUnit);
        path.lineTo(strokeUnit, cornerSize);
        canvas.drawPath(path, paint);

        path.moveTo(cornerSize, height - bottomLine);
        path.lineTo(strokeUnit, height - bottomLine);
        path.lineTo(strokeUnit, height - bottomLine - cornerSize);
        canvas.drawPath(path, paint);

        path.moveTo(width - cornerSize, height - bottomLine);
        path.lineTo(width - strokeUnit, height - bottomLine);
        path.lineTo(width - strokeUnit, height - bottomLine - cornerSize);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeUnit / 2);

        // Two lower boxes run from height - lowerLine to height - strokeUnit, separated by a gap
        // of 2·width/15 around the middle. Example: x 10 to 260 and 340 to 590, y 225 to 290.
        path.reset();
        path.moveTo(strokeUnit, height - lowerLine);
        path.lineTo(width - halfWidth - width / 15F, height - lowerLine);
        path.lineTo(width - halfWidth - width / 15F, height - strokeUnit);
        path.lineTo(strokeUnit, height - strokeUnit);
        path.close();
        path.moveTo(width - strokeUnit, height - lowerLine);
        path.lineTo(width / 15F + (width - halfWidth), height - lowerLine);
        path.lineTo(width / 15F + (width - halfWidth), height - strokeUnit);
        path.lineTo(width - strokeUnit, height - strokeUnit);
        path.close();
        canvas.drawPath(path, paint);

        // The connector between the frame and the left box is centred at centerOffset and spans
        // height - bottomLine to height - lowerLine. It is stroked in full colour, then filled
        // using the "#4D" prefix.
        path.reset();
        path.moveTo(centerOffset - iconHalfWidth, height - bottomLine);
        path.lineTo(centerOffset - iconHalfWidth, height - lowerLine);
        path.lineTo(centerOffset + iconHalfWidth, height - lowerLine);
        path.lineTo(centerOffset + iconHalfWidth, height - bottomLine);
        path.close();
        canvas.drawPath(path, paint);

        PaintUtil.applyColor(new StringBuilder("#4D"), hexColor, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        path.reset();
        path.moveTo(width - centerOffset - iconHalfWidth, height - bottomLine);
        path.lineTo(width - centerOffset - iconHalfWidth, height - lowerLine);
        path.lineTo(width - centerOffset + iconHalfWidth, height - lowerLine);
        path.lineTo(width - centerOffset + iconHalfWidth, height - bottomLine);
        path.close();

        PaintUtil.applyColor(new StringBuilder("#"), hexColor, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);

        PaintUtil.applyColor(new StringBuilder("#4D"), hexColor, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        paint.setTextSize(strokeUnit * 6F);
        paint.setColor(Color.WHITE);

        path.reset();
        path.moveTo(0, strokeUnit);
        path.lineTo(width, strokeUnit);
        // The text path runs along y = strokeUnit, so the vertical offsets put the baselines at
        // strokeUnit plus 48% and 25% of the height. With the example sizes the text size is 60,
        // the baselines are 154 and 85, and both lines centre at x 300.
        canvas.drawTextOnPath(midText, path, 0, height * 48 / 100, paint);
        canvas.drawTextOnPath(topText, path, 0, height * 25 / 100, paint);

        paint.setTextSize(strokeUnit * 4F);

        path.reset();
        path.moveTo(0f, height);
        path.lineTo(width / 2f - strokeUnit * 4F, height);
        // Each path spans one half of the width minus a margin of 4·strokeUnit, and the negative
        // offset lifts the baseline 10% of the height above the bottom. Example: size 40, baseline
        // 270, with minText centred at 130 and maxText at 470, matching the connector centres.
        canvas.drawTextOnPath(minText, path, 0, -height * 10 / 100, paint);

        path.reset();
        path.moveTo(width / 2f + strokeUnit * 4F, height);
        path.lineTo(width, height);
        canvas.drawTextOnPath(maxText, path, 0, -height * 10 / 100, paint);

    }
}
