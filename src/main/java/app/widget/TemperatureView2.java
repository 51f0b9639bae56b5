/*
 * Draws a temperature string on a horizontal line through the middle, framed by a circle and three
 * outline shapes, all sized from the width and height passed in once. refresh rebuilds the string
 * from the Settings object and repaints, while the color and typeface setters only repaint. Each
 * repaint happens only while the view is attached. onDraw reuses one Path and one Paint, resetting
 * the path and switching style and color before each shape, so the order of calls inside onDraw
 * matters.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import app.colorwheel.ArcPathHelper;
import app.touch.ClickListener;
import com.alvaria.visionarylauncher.Launcher;
import text.PaintUtil;

import data.AppUtils;
import data.Settings;
import theme.WeatherView;
import ui.DelayedInvalidate;

/**
 * Shows the temperature inside a circle, with trapezoid bands above and below and a side shape.
 * Each shape gets a black fill, then a stroke in the color PaintUtil.applyColor sets from hexColor.
 */
public final class TemperatureView2 extends RelativeLayout implements WeatherView {
    public float originX;
    public float originY;
    public String hexColor;
    public Typeface typeface;
    public final Settings weatherData;
    public String temperatureText = "";
    public float strokeWidth;
    public float centerX;
    public float centerY;
    public float radius;
    public float viewHeight;
    public float viewWidth;
    public float labelX;
    public float insetX;
    public Path outlinePath;
    public Paint paint;
    public boolean attached = false;

    public TemperatureView2(Launcher launcher, final int width, final int height, String hexColor, Typeface typeface, Settings weatherData) {
        super(launcher);
        this.hexColor = hexColor;
        this.typeface = typeface;
        this.weatherData = weatherData;
        // The touch listener is installed before the zero-size check, so it exists even when the
        // drawing fields are left unset.
        this.setOnTouchListener(new ClickListener(this, launcher, width, height, 2));
        if (width == 0 && height == 0) {
            return;
        }
        // Example for 300 × 300: strokeWidth is 5, both centers are 150, insetX is 100 and the
        // text size is 60. Because the sides are equal, the else branch gives radius 150 - 5 =
        // 145.
        strokeWidth = width / 60f;
        viewWidth = width;
        viewHeight = height;
        centerX = viewWidth / 2f;
        centerY = viewHeight / 2f;
        labelX = centerX;
        insetX = viewWidth / 3f;
        if (viewWidth < viewHeight) {
            radius = labelX - strokeWidth;
        } else {
            radius = centerY - strokeWidth;
        }
        outlinePath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(viewWidth / 5f);
    }

    @Override
    public final void setThemeColor(String hexColor) {
        this.hexColor = hexColor;
        if (attached) invalidate();
    }

    @Override
    public final void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        if (attached) invalidate();
    }

    @Override
    public final void setTitleFromResources() {

    }

    @Override
    public final void refresh() {
        updateTemperatureText();
        if (attached) invalidate();
    }

    /**
     * Celsius is shown as stored, and any other unit goes through AppUtils.toFahrenheit
     * first. Calling equalsIgnoreCase on the literal means a null unit does not throw; it takes
     * the else branch.
     */
    public final void updateTemperatureText() {
        // The unit string is appended exactly as stored, so a unit of "c" with 21 yields "21°c".
        String currentTemperatureUnit = weatherData.getTemperatureUnit();
        int currentTemperature = weatherData.getTemperature();
        if ("C".equalsIgnoreCase(currentTemperatureUnit)) {
            temperatureText = currentTemperature + "°" + currentTemperatureUnit;
        } else {
            temperatureText = AppUtils.toFahrenheit(currentTemperature) + "°" + currentTemperatureUnit;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Posts a DelayedInvalidate, built with this view and 8, to run 350 ms after attach on the
        // looper of the calling thread.
        new Handler().postDelayed(new DelayedInvalidate(this, 8), 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // the text baseline from the previous draw is still in the path
        outlinePath.reset();
        // The stroke width is set once per draw; only the color and the style change between the
        // shapes below.
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(typeface);
        // For 300 × 300 the top band runs (100, 42.9) to (130, 5) to (170, 5) to (200, 42.9). That
        // is a trapezoid whose short edge sits one stroke below the top of the view.
        outlinePath.moveTo(insetX, viewHeight / 7f);
        outlinePath.lineTo(labelX - viewWidth / 15f, strokeWidth);
        outlinePath.lineTo(labelX + viewWidth / 15f, strokeWidth);
        outlinePath.lineTo(viewWidth - insetX, viewHeight / 7f);
        outlinePath.close();
        canvas.drawPath(outlinePath, paint);
        // The theme color is applied after the black fill, and the same path is then drawn again
        // over it as an outline.
        PaintUtil.applyColor(new StringBuilder("#"), hexColor, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(outlinePath, paint);
        outlinePath.reset();
        // resetting path everytime

        /** DRAWING BOTTOM */
        ArcPathHelper.moveToOffset(viewHeight, 7f, viewHeight, outlinePath, insetX);
        // The bottom band's short edge lies one stroke above the bottom, spanning labelX ±
        // width/15.
        outlinePath.lineTo(labelX - viewWidth / 15f, viewHeight - strokeWidth);
        outlinePath.lineTo(labelX + viewWidth / 15f, viewHeight - strokeWidth);
        ArcPathHelper.lineToOffset(viewHeight, 7f, viewHeight, outlinePath, viewWidth - insetX);
        outlinePath.close();

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(outlinePath, paint);
        PaintUtil.applyColor(new StringBuilder("#"), hexColor, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(outlinePath, paint);
        outlinePath.reset();
        // resetting path everytime

        /** DRAWING RIGHT */
        outlinePath.moveTo(viewWidth - viewWidth / 7f, viewHeight / 3f);
        // The right shape starts at (width - width/7, height/3) and is never closed. The fill
        // covers it as if it were closed, but the stroke outlines only the drawn segments.
        ArcPathHelper.lineToOffset(viewHeight, 15f, viewHeight - viewHeight / 2f, outlinePath, viewWidth - strokeWidth);
        ArcPathHelper.lineToOffsetDown(viewHeight, 15f, viewHeight - viewHeight / 2f, outlinePath, viewWidth - strokeWidth);
        ArcPathHelper.lineToOffset(viewHeight, 3f, viewHeight, outlinePath, viewWidth - viewWidth / 7f);


        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(outlinePath, paint);
        PaintUtil.applyColor(new StringBuilder("#"), hexColor, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(outlinePath, paint);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        // The circle is drawn after the side shape, so its black fill covers any overlap. Its
        // radius is six sevenths of radius, about 124.3 for 300 × 300.
        canvas.drawCircle(centerX, centerY, (radius - ((radius) / 7f)), paint);
        PaintUtil.applyColor(new StringBuilder("#"), hexColor, paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, (radius - ((radius) / 7f)), paint);
        paint.setStyle(Paint.Style.FILL);
        // White is used for the text. The next onDraw sets black again before its first fill.
        paint.setColor(Color.WHITE);
        outlinePath.reset();
        // A horizontal line across the middle serves as the text path. Center alignment with zero
        // horizontal offset centers the text along it, and the vertical offset of viewHeight/11
        // moves the baseline below the middle.
        outlinePath.moveTo(0, viewHeight / 2f);
        outlinePath.lineTo(viewWidth, viewHeight / 2f);
        canvas.drawTextOnPath(temperatureText, outlinePath, 0, viewHeight / 11f, paint);
    }

}
