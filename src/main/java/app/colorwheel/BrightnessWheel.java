/*
 * Paints rings of dots on a black background. Each ring is 36 dots set around the view centre at
 * one fixed distance, and the dot size shrinks from one dot to the next. The constructor fixes the
 * colour list and the integer geometry. onDraw loads colors[0] into the shared paint on every
 * pass, so setBrightness only has to replace the list and invalidate. Ring distances run from half
 * the height passed in down to one hundredth of it.
 */
package app.colorwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import data.AppUtils;

import colors.ColorUtils;

import calc.Interpolator;

import util.MathUtils;

import java.util.LinkedList;
import java.util.List;

public final class BrightnessWheel extends ColorWheelView {
    public final String colorHex;
    public float circleX;
    public double angle;
    /**
     * Integer geometry fixed at construction, all with integer division: a 700 by 800 view gives
     * size 800, centre (350, 400), unit 20, outerRadius 15 and innerRadius 5.
     */
    public final int size, centerX, centerY, unit, outerRadius, innerRadius;
    public String[] colors;
    public float ringRadius;
    public float radiusStep;
    /**
     * During onDraw this holds the current ring's distance from the centre.
     */
    public int brightness;
    public final Paint paint;

    public BrightnessWheel(Context context, int width, int height, int paletteIndex, String color, boolean opaque) {
        super(context, 0);

        colorHex = color;
        // A direct colour (index -1) gets a one-entry list: opaque adds a fixed "#4D" prefix,
        // otherwise ColorUtils.buildHexString builds the string from 20 and the colour.
        if (paletteIndex == -1 && color != null) {
            if (opaque) {
                colors = new String[]{"#4D" + color};
            } else {
                colors = new String[]{ColorUtils.buildHexString(20, color, new StringBuilder("#"))};
            }
        } else {
            List<String[]> palettes = getPossibleColorList();
            // An index outside the list falls back to the first palette; this class's list has
            // exactly one.
            if (palettes == null || paletteIndex < 0 || paletteIndex >= palettes.size()) {
                colors = palettes.get(0);
            } else {
                colors = palettes.get(paletteIndex);
            }
        }

        size = height;
        centerX = width / 2;
        centerY = height / 2;
        unit = width / 35;
        outerRadius = 3 * unit / 4;
        innerRadius = unit / 4;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ColorUtils.setStrokeColor(colors[0], paint, 3);
    }


    @Override
    public final void setBrightness(int value) {
        // The hex form of value goes between "#" and the stored colour; invalidate makes onDraw
        // load the new colors[0].
        colors = new String[]{"#" + AppUtils.toHex(value) + colorHex};
        invalidate();
    }

    /**
     * The unit parameter is the distance from the centre, not the field. The angle advances by 10
     * per dot and the dot radius drops by radiusStep, so radius 15 with step 0.6 gives 15, 14.4,
     * 13.8 and so on. Only circleX is written back, since angle and radius are local copies.
     */
    public final void drawDots(Canvas canvas, int unit, double angle, float radius, float radiusStep) {
        for (int i = 1; i <= 36; ++i) {
            circleX = (float) (centerX + MathUtils.polarX(angle, unit));
            float circleY = (float) (centerY + MathUtils.polarY(angle, unit));
            canvas.drawCircle(circleX, circleY, radius, paint);
            radius -= radiusStep;
            angle += 10;
        }
    }

    @Override
    public int getDefaultBrightness() {
        return 20;
    }

    @Override
    public List<String[]> getPossibleColorList() {
        List<String[]> colourList = new LinkedList<>();
        colourList.add(new String[]{"#3300ff00"});

        return colourList;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        ColorUtils.setStrokeColor(colors[0], paint, 3);
        paint.setStyle(Paint.Style.FILL);
        // Six rings start at half the height (400 for 800 high), each turned 90 from the last.
        // Interpolator.interpolate computes the next distance from the current one.
        brightness = 50 * size / 100;
        ringRadius = outerRadius;
        angle = 0;
        radiusStep = 0.6f;

        for (int i = 1; i <= 6; ++i) {
            drawDots(canvas, brightness, angle, ringRadius, radiusStep);
            angle += 90;
            brightness = Interpolator.interpolate(size, 5, 100, brightness);
        }
        // The remaining rings use fixed fractions of the height, 20% down to 1% (160 down to 8 for
        // 800). Start angles cycle 0, 90, 180, 270, and start radii and steps shrink toward the
        // centre. The fields mirror each call, but drawDots receives literals.
        brightness = 20 * size / 100;
        ringRadius = outerRadius;
        angle = 0;
        radiusStep = 0.6f;
        drawDots(canvas, brightness, 0, ringRadius, 0.6f);
        brightness = 17 * size / 100;
        ringRadius = outerRadius;
        angle = 90;
        radiusStep = 0.6f;
        drawDots(canvas, brightness, 90, ringRadius, 0.6f);
        brightness = 14 * size / 100;
        ringRadius = outerRadius;
        angle = 180;
        radiusStep = 0.6f;
        drawDots(canvas, brightness, 180, ringRadius, 0.6f);

        brightness = 11 * size / 100;
        ringRadius = unit / 2;
        angle = 270;
        radiusStep = 0.4f;
        drawDots(canvas, brightness, 270, ringRadius, 0.4f);
        brightness = 8 * size / 100;
        ringRadius = innerRadius;
        angle = 0;
        radiusStep = 0.2f;
        drawDots(canvas, brightness, 0, ringRadius, 0.2f);
        brightness = 5 * size / 100;
        ringRadius = innerRadius;
        angle = 90;
        radiusStep = 0.2f;
        drawDots(canvas, brightness, 90, ringRadius, 0.2f);
        brightness = 4 * size / 100;
        ringRadius = innerRadius;
        angle = 180;
        radiusStep = 0.2f;
        drawDots(canvas, brightness, 180, ringRadius, 0.2f);

        brightness = 3 * size / 100;
        ringRadius = innerRadius - 1;
        angle = 270;
        radiusStep = 0.2f;
        drawDots(canvas, brightness, 270, ringRadius, 0.2f);
        brightness = 2 * size / 100;
        ringRadius = innerRadius - 1;
        angle = 0;
        radiusStep = 0.2f;
        drawDots(canvas, brightness, 0, ringRadius, 0.2f);
        brightness = size / 100;
        ringRadius = unit / 8;
        angle = 90;
        radiusStep = 0.1f;
        drawDots(canvas, brightness, 90, ringRadius, 0.1f);
    }
}
