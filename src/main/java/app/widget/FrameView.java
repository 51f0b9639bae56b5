/*
 * Draws a decorative frame in the theme color: angled brackets at the four corners, short hooked
 * ticks below and above them, a tinted bracket outline along each side edge, crossing strokes
 * through the center, and dots capping the corner brackets. Every size is recomputed from the
 * current width and height in onDraw, so the frame follows layout changes without extra state.
 * setThemeColor redraws only while mAttached is set by the window callbacks. onDraw uses paint,
 * path and cornerPathEffect, which this class never assigns, so they must be set before the first
 * draw.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import app.colorwheel.ArcPathHelper;
import ui2.ThemedView;
import util.Numbers;

public final class FrameView extends RelativeLayout implements ThemedView {
    /**
     * Six hex digits with no leading '#'. Each draw prefixes '#' for the solid color or '#26' for
     * the translucent fill, so an eight-digit value would make parseColor throw on the '#26' form.
     */
    public String colorHex;
    public Paint paint;
    public Path path;
    public CornerPathEffect cornerPathEffect;
    public float width,height,unitX,unitY;
    public boolean mAttached = false;
    public float centerX, centerY, wing, wing1,top,diff,height_5, height_9,radius,radius3;

    public FrameView(Context context) {
        super(context);
    }

    @Override
    public void setThemeColor(String colorHex) {
        this.colorHex = colorHex;
        if (mAttached) {
            invalidate();
        }
    }
    /**
     * Nothing drawn here uses a typeface or a title, so both callbacks are empty.
     */
    @Override
    public void setTypeface(Typeface typeface) {
    }

    @Override
    public void setTitleFromResources() {

    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        mAttached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width=getWidth();
        height=getHeight();
        // Width is split into 80 units and height into 100. For an 800 x 500 view, unitX is 10,
        // unitY 5, top about 166.7, diff 125, height_9 25, height_5 about 33.3 and radius 5.
        unitX=width/80;
        unitY=height/100;
        centerX=width/2;
        centerY=height/2;
        wing=width/3;
        wing1=width/35;
        top=height/3;
        diff=height/4;
        height_5=height/15;
        height_9=height/20;
        radius=unitX/2;
        radius3=unitX/3;
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(cornerPathEffect);
        // The top-left bracket runs from (50, 10) diagonally to (30, 30) and down to (30, 166.7)
        // in the example; the other three mirror it by subtracting from width or height.
        path.moveTo(5*unitX,unitX);
        path.lineTo(3*unitX,3*unitX);
        path.lineTo(3*unitX,top);
        path.moveTo(5*unitX,height-unitX);
        path.lineTo(3*unitX,height-3*unitX);
        path.lineTo(3*unitX,height-top);
        path.moveTo(width-(5*unitX),unitX);
        path.lineTo(width-3*unitX,3*unitX);
        path.lineTo(width-3*unitX,top);
        path.moveTo(width-(5*unitX),height-unitX);
        path.lineTo(width-3*unitX,height-3*unitX);
        path.lineTo(width-3*unitX,height-top);
        canvas.drawPath(path,paint);
        // Resetting path and paint drops the corner effect, so the ticks below get sharp joints;
        // reset also clears anti-aliasing, which is turned back on.
        path.reset();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(radius);
        paint.setStyle(Paint.Style.STROKE);
        path.moveTo(3*unitX,diff);
        path.lineTo(3*unitX,top);
        path.lineTo(2*unitX,top+unitX);
        path.moveTo(3*unitX,height-diff);
        path.lineTo(3*unitX,height-top);
        path.lineTo(2*unitX,height-(top+unitX));
        path.moveTo(width-3*unitX,diff);
        path.lineTo(width-3*unitX,top);
        path.lineTo(width-2*unitX,top+unitX);
        path.moveTo(width-3*unitX,height-diff);
        path.lineTo(width-3*unitX,height-top);
        path.lineTo(width-2*unitX,height-(top+unitX));
        canvas.drawPath(path,paint);
        path.reset();
        paint.setColor(Color.parseColor("#"+colorHex));
        paint.setStrokeWidth(radius);
        paint.setStyle(Paint.Style.STROKE);
        // The left side outline spans top-height_9 to its mirror height-(top-height_9) with
        // one-unit notches at both ends; it is left open, and the fill pass closes it implicitly.
        path.moveTo(3*unitX,top-height_9);
        path.lineTo(2*unitX,top-height_9+unitX);
        path.lineTo(2*unitX,height-(top-height_9+unitX));
        path.lineTo(3*unitX,height-(top-height_9));
        path.lineTo(3*unitX,height-(top-height_9)+2*unitX);
        path.lineTo(unitX,height-(top-height_9));
        path.lineTo(unitX,top-height_9);
        path.lineTo(3*unitX,top-height_9-2*unitX);
        canvas.drawPath(path,paint);
        // The same path is filled with alpha 0x26 ahead of the hex, about 15% opacity, so the
        // panel gets a faint tint while the earlier stroke stays solid.
        paint.setColor(Color.parseColor("#26"+colorHex));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path,paint);
        paint.setColor(Color.parseColor("#"+colorHex));
        paint.setStrokeWidth(radius);
        paint.setStyle(Paint.Style.STROKE);
        path.reset();
        path.moveTo(width-3*unitX,top-height_9);
        path.lineTo(width-2*unitX,top-height_9+unitX);
        path.lineTo(width-2*unitX,height-(top-height_9+unitX));
        path.lineTo(width-3*unitX,height-(top-height_9));
        path.lineTo(width-3*unitX,height-(top-height_9)+2*unitX);
        path.lineTo(width-unitX,height-(top-height_9));
        path.lineTo(width-unitX,top-height_9);
        path.lineTo(width-3*unitX,top-height_9-2*unitX);
        canvas.drawPath(path,paint);
        paint.setColor(Color.parseColor("#26"+colorHex));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawPath(path,paint);
        //middle lines start
        path.reset();
        path.moveTo(centerX,centerY);
        path.lineTo(centerX+wing+wing1,centerY+height_5);
        path.lineTo(centerX+wing+wing1,Numbers.scale(height, 46, 100, centerY));
        paint.setColor(Color.parseColor("#" + colorHex));
        // Style must return to STROKE because the last side panel left FILL_AND_STROKE, which
        // would fill the diagonals into wedges.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius3);
        path.moveTo(centerX,centerY);
        path.lineTo(centerX-wing-wing1,centerY-height_5);
        ArcPathHelper.lineToScaled(width, 8, 100, path, centerX-wing-wing1);
        ArcPathHelper.lineToScaled(width, 8, 100, path, centerX-(width/15));
        canvas.drawPath(path,paint);
        path.reset();
        // The end caps use a thicker stroke, unitX minus radius3 (about 6.7 in the example,
        // against 3.3 for the diagonals), and each starts three units beyond a diagonal's outer
        // end.
        paint.setStrokeWidth(unitX-radius3);
        path.moveTo(centerX+wing+wing1,centerY+height_5+3*unitX);
        path.lineTo(centerX+wing+wing1,centerY+height_5);
        ArcPathHelper.lineToOffsetDown(unitY, 3, height/16+centerY, path, centerX+wing+wing1-3*unitX);
        path.moveTo(centerX-wing-wing1,centerY-height_5-3*unitX);
        path.lineTo(centerX-wing-wing1,centerY-height_5);
        ArcPathHelper.lineToOffset(unitY, 3, centerY-height/16, path, centerX-wing-wing1+3*unitX);
        paint.setStrokeWidth(unitX-radius3);
        canvas.drawPath(path,paint);
        //middle lines end
        path.reset();
        // Resetting here leaves path empty for the next draw; the dots are filled circles of
        // radius radius centered on the starting points of the corner brackets.
        paint.setColor(Color.parseColor("#"+colorHex));
        paint.setStrokeWidth(radius);
        paint.setPathEffect(cornerPathEffect);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(5*unitX,unitX,radius,paint);
        canvas.drawCircle(5*unitX,height-unitX,radius,paint);
        canvas.drawCircle(width-(5*unitX),unitX,radius,paint);
        canvas.drawCircle(width-(5*unitX),height-unitX,radius,paint);
    }
}
