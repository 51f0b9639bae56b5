/*
 * Draws a circular icon: a filled black disc with a half-transparent colored rim, and colored arc
 * segments of several widths laid over it. The picture is rendered once into an offscreen bitmap
 * on the first onDraw after a size change. Every later onDraw just copies that bitmap to the
 * screen. onSizeChanged drops the cached bitmap so that the next onDraw rebuilds it at the new
 * size.
 */
package com.alvaria.visionarylauncher.customviews.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;

public class AllAppsIconView extends RelativeLayout {
    Paint bitmapPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
    Bitmap bitmap=null;
    Canvas bitmapCanvas=null;

    /**
     * Expected as six hex digits with no '#'. drawIcon prefixes "#" for the opaque color and "#80"
     * for the half-alpha color, so any other length makes one of those parses fail.
     */
    String color = "00FF00";
    RectF arcRect;
    Paint paint;
    Path path;
    /**
     * Fraction of the view's shorter side used as the circle radius.
     */
    float size=0.49f;
    public AllAppsIconView(Context context, String color) {
        super(context);
        setWillNotDraw(false);
        this.color = color;
        arcRect=new RectF();
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        path=new Path();
    }
    public AllAppsIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setWillNotDraw(false);
        color = Launcher.themeColor;
        arcRect=new RectF();
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        path=new Path();
    }

    public AllAppsIconView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setWillNotDraw(false);
        color = Launcher.themeColor;
        arcRect=new RectF();
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        path=new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Integer division, so a width of 300 gives 10. Later divisions of this value are also
        // integer: 10/5 = 2 and 10/3 = 3.
        int maxSize=width/30;
        float cx = (float)width/2;
        float cy = (float)height/2;
        // Uses the shorter side, so a 300x200 view gives 200 * 0.49 = 98.
        float radius =  width>height?height*size:width*size;


        // Null on the first draw and again after each size change.
        if(bitmap==null) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            bitmapCanvas=new Canvas(bitmap);
            bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            drawIcon(maxSize,cx,cy,radius);
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }else {
            canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // Frees the old pixels. The null check in onDraw then triggers a redraw at the new
        // dimensions.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private void drawIcon(int maxSize,float cx,float cy,float radius){
        // Inner edge of the colored bands. With radius 147 and maxSize 10, this is 127.
        float arcRadius=radius-(maxSize*2);

        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(maxSize/5);
        // The black fill is drawn first so the colored strokes that follow paint over it.
        bitmapCanvas.drawCircle(cx,cy,radius+(maxSize/2),paint);

        // The same circle is stroked with the color at alpha 0x80 to form the rim.
        paint.setColor(Color.parseColor("#80"+color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(maxSize/5);
        bitmapCanvas.drawCircle(cx,cy,radius+(maxSize/2),paint);

        paint.setColor(Color.parseColor("#"+color));
        paint.setStrokeWidth(maxSize*2);
        // Path radius arcRadius+maxSize with a stroke of 2*maxSize, so this band spans arcRadius
        // to radius, or 127 to 147 in the example.
        arcRect.set(cx-arcRadius-maxSize,cy-arcRadius-maxSize,cx+arcRadius+maxSize,cy+arcRadius+maxSize);
        // Angles are in degrees, clockwise from three o'clock, so this arc covers -10 to 55.
        bitmapCanvas.drawArc(arcRect,-10,65,false,paint);
        bitmapCanvas.drawArc(arcRect,90,45,false,paint);
        // Path radius arcRadius+maxSize/2 with a stroke of maxSize fills only the inner half of
        // the band.
        arcRect.set(cx-arcRadius-(maxSize/2),cy-arcRadius-(maxSize/2),cx+arcRadius+(maxSize/2),cy+arcRadius+(maxSize/2));
        paint.setStrokeWidth(maxSize);
        bitmapCanvas.drawArc(arcRect,55,45,false,paint);
        bitmapCanvas.drawArc(arcRect,60,20,false,paint);
        bitmapCanvas.drawArc(arcRect,100,20,false,paint);
        // Path radius arcRadius+1.5*maxSize with a stroke of maxSize fills only the outer half of
        // the band.
        arcRect.set(cx-arcRadius-maxSize-(maxSize/2),cy-arcRadius-maxSize-(maxSize/2),cx+arcRadius+maxSize+(maxSize/2),cy+arcRadius+maxSize+(maxSize/2));
        paint.setStrokeWidth(maxSize);
        bitmapCanvas.drawArc(arcRect,120,100,false,paint);
        paint.setStrokeWidth(maxSize/3);
        // A thin line of width maxSize/3 drawn along the band's inner edge.
        arcRect.set(cx-arcRadius,cy-arcRadius,cx+arcRadius,cy+arcRadius);
        bitmapCanvas.drawArc(arcRect,180,90,false,paint);
        arcRect.set(cx-arcRadius-maxSize,cy-arcRadius-maxSize,cx+arcRadius+maxSize,cy+arcRadius+maxSize);
        // Back to the full-width band used at the start.
        paint.setStrokeWidth(maxSize*2);
        bitmapCanvas.drawArc(arcRect,250,10,false,paint);
        bitmapCanvas.drawArc(arcRect,300,30,false,paint);
        arcRect.set(cx-arcRadius-maxSize-(maxSize/2),cy-arcRadius-maxSize-(maxSize/2),cx+arcRadius+maxSize+(maxSize/2),cy+arcRadius+maxSize+(maxSize/2));
        paint.setStrokeWidth(maxSize);
        bitmapCanvas.drawArc(arcRect,260,40,false,paint);
        bitmapCanvas.drawArc(arcRect,330,30,false,paint);


    }
}
