/*
 * Makes a RelativeLayout subclass that paints its shape itself in onDraw. The width, height and
 * padding are fixed when the layout is made, not taken from its laid-out size. createAppIcon gives
 * that layout a matching size and centres an ImageView of the icon over it, using one colour for
 * both fill and outline. The path is rebuilt on every draw.
 */
package com.alvaria.visionarylauncher.ui.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The shape behind an app icon, by the icon shape setting: 1 circle, 2 rounded square,
 * 3 hexagon, 4 square (anything else a circle), filled with a tint of the colour and outlined.
 */
public final class IconShapeFactory {
    private IconShapeFactory() {
    }

    public static RelativeLayout createShapeLayout(Context context, final int shape, final int width, final int height,
                                                   final int padding, final String fillHex, final String strokeHex) {
        // The anonymous subclass captures the final parameters. Its paint and path are made once
        // per layout and reused on each draw.
        RelativeLayout layout = new RelativeLayout(context) {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            private final Path path = new Path();

            @Override
            protected void onDraw(Canvas canvas) {
                // super comes first so any background lies beneath the shape. Children are drawn
                // after onDraw, so the icon sits above the shape.
                super.onDraw(canvas);
                float left = padding;
                float top = padding;
                float right = width - padding;
                float bottom = height - padding;
                path.reset();
                switch (shape) {
                    case 2:
                        // The corner radius is a fifth of the full width, not of the padded box:
                        // width 100 gives 20.
                        path.addRoundRect(left, top, right, bottom, width / 5f, width / 5f, Path.Direction.CW);
                        break;
                    case 3:
                        // The radius is half the shorter padded side. Vertices lie every 60
                        // degrees starting at the right, so the hexagon has points at left and
                        // right and flat top and bottom.
                        float radius = Math.min(right - left, bottom - top) / 2;
                        for (int i = 0; i < 6; i++) {
                            double angle = Math.PI / 3 * i;
                            float x = (float) (width / 2f + radius * Math.cos(angle));
                            float y = (float) (height / 2f + radius * Math.sin(angle));
                            if (i == 0) {
                                path.moveTo(x, y);
                            } else {
                                path.lineTo(x, y);
                            }
                        }
                        path.close();
                        break;
                    case 4:
                        path.addRect(left, top, right, bottom, Path.Direction.CW);
                        break;
                    default:
                        path.addCircle(width / 2f, height / 2f, Math.min(right - left, bottom - top) / 2, Path.Direction.CW);
                        break;
                }
                paint.setStyle(Paint.Style.FILL);
                // Prefixing 4D gives the fill an alpha of 0x4D, about 30 %. fillHex must therefore
                // be exactly six hex digits.
                paint.setColor(Color.parseColor("#4D" + fillHex));
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                // The stroke is a fortieth of the width, at least 1 px (width 100 gives 2.5). It
                // straddles the path, so half of it falls outside the shape.
                paint.setStrokeWidth(Math.max(1, width / 40f));
                paint.setColor(Color.parseColor("#" + strokeHex));
                canvas.drawPath(path, paint);
            }
        };
        // ViewGroups skip onDraw by default; without this call the shape would never be painted.
        layout.setWillNotDraw(false);
        return layout;
    }

    /** An app icon centred in its shape; the sizes are in pixels. */
    public static RelativeLayout createAppIcon(Context context, int shape, int shapeWidth, int shapeHeight, int margin,
                                               String color, Drawable icon, int iconWidth, int iconHeight) {
        // The same colour is passed for fill and stroke, so the outline is the solid form of the
        // 30 % fill.
        RelativeLayout layout = createShapeLayout(context, shape, shapeWidth, shapeHeight, margin, color, color);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(shapeWidth, shapeHeight));
        ImageView image = new ImageView(context);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(imageParams);
        image.setImageDrawable(icon);
        layout.addView(image);
        return layout;
    }
}
