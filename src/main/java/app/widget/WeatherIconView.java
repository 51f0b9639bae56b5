/*
 * Draws one stroked outline built from plain lines and ArcPathHelper segments in the theme colour,
 * redrawing on a colour change while attached.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.colorwheel.ArcPathHelper;
import text.PaintUtil;

/**
 * Icon view drawn as a single stroked path
 */
public final class WeatherIconView extends RelativeLayout implements ui2.ThemedView {

    /**
     * The constructor assigns none of these, so path, paint and the unit fields must be set from
     * outside before the first draw; onDraw dereferences paint and path.
     */
    public Path path;
    public float unitA, unitB, unitC, unitD, unitE, unitF;
    public Paint paint;
    public String hexColor;
    public boolean attached;

    /**
     * Constructor
     */
    public WeatherIconView(Context context) {
        super(context);
    }

    @Override
    public void setThemeColor(final String hexColor) {
        this.hexColor = hexColor;
        // A detached view skips the redraw, and the stored colour is used by the next onDraw.
        if(attached) {
            invalidate();
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {

    }

    @Override
    public void setTitleFromResources() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);

        // The stroke width is a third of unitC. The path is reset on every draw so that segments
        // from earlier draws do not accumulate.
        paint.setStrokeWidth(unitC / 3);
        PaintUtil.applyColor(new StringBuilder("#"), hexColor, paint);
        paint.setStyle(Paint.Style.STROKE);

        path.reset();
        path.moveTo(unitE, unitA / 7 + unitA / 25);
        ArcPathHelper.lineToOffsetDown(unitA, 25, unitA / 7, path, unitE + unitA / 15);
        path.lineTo(unitD - unitA / 15, unitF);
        path.lineTo(unitD - unitC, unitF);
        ArcPathHelper.lineToOffset(unitB, 10, unitF, path, unitD + unitC / 2);
        ArcPathHelper.lineToOffset(unitB, 15, unitF, path, unitD - unitC);
        ArcPathHelper.lineToOffsetDown(unitB, 15, unitF, path, unitD - unitC);
        ArcPathHelper.lineToOffsetDown(unitB, 10, unitF, path, unitD + unitC / 2);
        canvas.drawPath(path, paint);
    }
}
