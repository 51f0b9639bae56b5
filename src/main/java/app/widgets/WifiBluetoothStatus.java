/*
 * Draws a status badge of rings, two leader lines and Wi-Fi and Bluetooth text in a given colour.
 * The constructor derives geometry from the size and loads the on, off, Wi-Fi and Bluetooth
 * labels. updateStatus combines these into the two strings that onDraw writes, and they stay empty
 * until it runs. Attaching sets the attached flag and posts a DelayedInvalidate 350 ms later.
 */
package app.widgets;

import ui.DelayedInvalidate;

import data.AppUtils;

import app.touch.ClickListener;

import text.PaintUtil;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;

public final class WifiBluetoothStatus extends RelativeLayout {
    public float spacingX, spacingY, width, height, radius, unit, centerX, midX, dotRadius, arcRadius, centerY, edgeOffset, edgeY, thickStroke, thinStroke;
    public String wifiStatus = "", bluetoothStatus = "", colorHex, onLabel = "", offLabel = "", wifiLabel = "", bluetoothLabel = "";
    public Path path;
    public RectF arcBounds;
    public Typeface typeface;
    public boolean attached = false;
    public final Launcher launcher;
    public Paint paint;

    public WifiBluetoothStatus(Launcher launcher, int width, int height, String color, Typeface typeface) {
        super(launcher);

        this.launcher = launcher;
        colorHex = color;
        this.typeface = typeface;
        // The click listener is set for any size, but geometry, paint and labels are created only
        // when both dimensions are nonzero.
        setOnTouchListener(new ClickListener(this, launcher, width, height, 1));

        if (width != 0 && height != 0) {
            this.width = width;
            this.height = height;
            // For 500 by 300: unit 10, centre (250, 150), radius 140 from the shorter side, edgeY
            // 60, edgeOffset 20, thickStroke 20, thinStroke 5, dotRadius about 3.33 and arcRadius
            // 70.
            unit = this.width / 50;
            centerX = this.width / 2;
            centerY = this.height / 2;
            if (this.width < this.height) {
                radius = centerX - unit;
            } else {
                radius = centerY - unit;
            }
            midX = centerX;
            edgeY = this.height / 5;
            edgeOffset = this.height / 15;
            thickStroke = 2 * unit;
            thinStroke = unit / 2;
            dotRadius = unit / 3;
            arcRadius = radius / 2;

            arcBounds = new RectF();

            path = new Path();
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(3 * unit / 2);

            wifiLabel = launcher.getResources().getString(R.string.wifi);
            bluetoothLabel = launcher.getResources().getString(R.string.bluetooth);
            onLabel = launcher.getResources().getString(R.string.on);
            offLabel = launcher.getResources().getString(R.string.off);
        }
    }

    public final void updateStatus() {
        if (AppUtils.isWifiOn()) {
            wifiStatus = wifiLabel + " : " + onLabel;
        } else {
            wifiStatus = wifiLabel + " : " + offLabel;
        }

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no default adapter reports Bluetooth as off.
        if (adapter != null ? adapter.isEnabled() : false) {
            bluetoothStatus = bluetoothLabel + " : " + onLabel;
        } else {
            bluetoothStatus = bluetoothLabel + " : " + offLabel;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // Handler() binds to the calling thread's looper, the UI thread during attach.
        new Handler().postDelayed(new DelayedInvalidate(this, 1), 350);
    }

    @Override
    public final void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PaintUtil.applyColor(new StringBuilder("#"), colorHex, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thinStroke);
        paint.setTypeface(typeface);

        path.reset();
        // Two mirrored leader lines. For 500 by 300 the upper one runs from (283.3, 95) to (305.6,
        // 60), then right to (458.3, 60). The lower one runs from (216.7, 205) to (194.4, 240),
        // then left to (41.7, 240). Dots mark the outer ends.
        path.moveTo(midX + width / 15, edgeOffset + height / 4);
        path.lineTo(midX + width / 9, edgeY);
        path.lineTo(width - width / 12, edgeY);
        path.moveTo(midX - width / 15, height - (edgeOffset + height / 4));
        path.lineTo(midX - width / 9, height - edgeY);
        path.lineTo(width / 12, height - edgeY);
        canvas.drawPath(path, paint);

        paint.setStrokeWidth(dotRadius);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawCircle(width - width / 12, edgeY, dotRadius, paint);
        canvas.drawCircle(width / 12, height - edgeY, dotRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        // Outline rings at arcRadius (70) and at thickStroke inside it (50).
        arcBounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY
                + arcRadius);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        arcBounds.set(centerX - arcRadius + thickStroke, centerY - arcRadius + thickStroke,
                centerX + arcRadius - thickStroke, centerY + arcRadius - thickStroke);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        // Five wider arcs on the inner ring leave gaps at 110 to 135, 195 to 210, 270 to 285, 305
        // to 320 and 20 to 50.
        paint.setStrokeWidth(unit);
        arcBounds.set(centerX - arcRadius + thickStroke, centerY - arcRadius + thickStroke,
                centerX + arcRadius - thickStroke, centerY + arcRadius - thickStroke);
        canvas.drawArc(arcBounds, 135, 60, false, paint);

        canvas.drawArc(arcBounds, 210, 60, false, paint);

        canvas.drawArc(arcBounds, 285, 20, false, paint);

        canvas.drawArc(arcBounds, 320, 60, false, paint);

        canvas.drawArc(arcBounds, 50, 60, false, paint);
        paint.setStrokeWidth(thickStroke);
        paint.setColor(Color.BLACK);
        // A black ring at arcRadius minus unit (60) sits between the outlines. Its half from 110
        // to 290 is then redrawn with the "#4D" prefix.
        arcBounds.set(centerX - arcRadius + unit, centerY - arcRadius + unit, centerX + arcRadius - unit,
                centerY + arcRadius - unit);
        canvas.drawArc(arcBounds, 0, 360, false, paint);

        PaintUtil.applyColor(new StringBuilder("#4D"), colorHex, paint);
        canvas.drawArc(arcBounds, 110, 180, false, paint);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(thinStroke);

        // The second reset discards the upper segment, so both strings follow the lower-left line,
        // Wi-Fi one unit above it and Bluetooth two units below.
        path.reset();
        path.moveTo(midX + width / 9, edgeY);
        path.lineTo(width - width / 12, edgeY);
        path.reset();
        path.moveTo(width / 12, height - edgeY);
        path.lineTo(midX - width / 9, height - edgeY);
        canvas.drawTextOnPath(wifiStatus, path, 0, -unit, paint);
        canvas.drawTextOnPath(bluetoothStatus, path, 0, 2 * unit, paint);
    }
}
