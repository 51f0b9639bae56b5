/*
 * Draws a dashboard plate as two rectangles with the same bounds: a fill in the theme colour at
 * alpha 0x33, then an outline at full opacity. It follows the theme only in colour; its typeface
 * and text callbacks do nothing. Its size comes from the constructor, not from layout.
 */
package views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;

import text.PaintUtil;
import ui2.ThemedView;

/**
 * A decorative plate on the dashboard: a tinted box with an outline in the theme colour.
 */
public class LabelView extends RelativeLayout implements ThemedView {
    public final int viewWidth;
    public final int viewHeight;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String colorHex;

    public LabelView(Launcher launcher, int width, int height, String colorHex) {
        super(launcher);
        this.viewWidth = width;
        this.viewHeight = height;
        this.colorHex = colorHex;
        // RelativeLayout skips onDraw by default; without this call the plate would never be
        // drawn.
        setWillNotDraw(false);
    }

    @Override
    public void setThemeColor(String hex) {
        colorHex = hex;
        invalidate();
    }

    @Override
    public void setTypeface(Typeface typeface) {
    }

    @Override
    public void setTitleFromResources() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is one sixtieth of the width, so 600 px gives 10 px. Both rectangles are
        // inset by it, which keeps the whole outline inside the view.
        float stroke = viewWidth / 60f;
        paint.setStyle(Paint.Style.FILL);
        PaintUtil.applyColor(new StringBuilder("#33"), colorHex, paint);
        canvas.drawRect(stroke, stroke, viewWidth - stroke, viewHeight - stroke, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        PaintUtil.applyColor(new StringBuilder("#"), colorHex, paint);
        canvas.drawRect(stroke, stroke, viewWidth - stroke, viewHeight - stroke, paint);
    }
}
