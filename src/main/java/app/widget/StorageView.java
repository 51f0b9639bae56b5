/*
 * Shows external storage totals as two white text lines laid along a horizontal path. The
 * constructor prepares the paint and fits the localized labels to half the width.
 * refreshStorageInfo reads StatFs and builds the "label : size" strings. Attaching posts a delayed
 * invalidate, and onDraw writes both strings. refreshStorageInfo never invalidates, so the new
 * text appears on the next draw.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;

import data.AppUtils;
import ui.DelayedInvalidate;
import util.MathUtils;

public final class StorageView extends RelativeLayout {
    public float width;
    public float height;
    public Path path;
    public TextPaint textPaint;
    public long totalBytes;
    public long freeBytes;
    public String totalText = "";
    public String freeText = "";
    public String totalLabel = "";
    public String freeLabel = "";
    /**
     * attached is true only between onAttachedToWindow and onDetachedFromWindow.
     */
    public boolean attached = false;
    /** X of the last touch, kept by the touch handler. */
    public float touchX;
    public final Launcher launcher;
    public Typeface typeface;

    public StorageView(Launcher context, int w, int h, Typeface typeface) {
        super(context);
        this.launcher = context;
        this.typeface = typeface;
        // The touch listener is installed before the size check, so a zero-sized view still gets
        // it.
        this.setOnTouchListener(new MemoryTouchHandler(this, context, w, h, context));
        final float width = (float)w;
        final float height = (float)h;
        // With either size 0 the constructor returns early, leaving path and textPaint null and
        // the labels empty. onDraw needs both objects, so drawing requires nonzero sizes.
        if (width == 0.0f || height == 0.0f) {
            return;
        }
        this.width = width;
        this.height = height;
        this.path = new Path();
        (this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG)).setTextAlign(Paint.Align.CENTER);
        MathUtils.applyTextSize(height, 30.0f, 100.0f, this.textPaint);
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setStyle(Paint.Style.FILL);
        // The stroke width is width/100, for example 4 px for a 400 px view.
        this.textPaint.setStrokeWidth(width / 50.0f / 2.0f);
        this.totalLabel = context.getResources().getString(R.string.total);
        this.freeLabel = context.getResources().getString(R.string.free);
        // Each label is ellipsized to half the view width before the size text is appended in
        // refreshStorageInfo.
        this.freeLabel = (String)TextUtils.ellipsize(this.freeLabel, this.textPaint, width / 2.0f, TextUtils.TruncateAt.END);
        this.totalLabel = (String)TextUtils.ellipsize(this.totalLabel, this.textPaint, width / 2.0f, TextUtils.TruncateAt.END);
    }

    public final void refreshStorageInfo() {
        Handler handler = AppUtils.handler;
        StatFs stat;
        // Not mounted gives 0 bytes. When mounted, the preset value remains only if StatFs throws
        // IllegalArgumentException.
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.totalBytes = 3L;
            try {
                stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // Casting the block count to long makes the product a long. For example 4096 ×
                // 1,000,000 is about 4.1e9, which is past the int range.
                this.totalBytes = stat.getBlockSize() * (long)stat.getBlockCount();
            }
            catch (IllegalArgumentException ex) {}
        } else {
            this.totalBytes = 0L;
        }
        StatFs stat2;
        this.freeBytes = 0L;
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.freeBytes = 3L;
            try {
                stat2 = new StatFs(Environment.getExternalStorageDirectory().getPath());
                this.freeBytes = stat2.getBlockSize() * (long)stat2.getAvailableBlocks();
            }
            catch (IllegalArgumentException ex2) {}
        }
        // Each string has the form "label : formatted size" and is rebuilt on every refresh.
        this.totalText = this.totalLabel + " : " + AppUtils.formatSize(this.totalBytes);
        this.freeText = this.freeLabel + " : " + AppUtils.formatSize(this.freeBytes);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        // A new Handler posts a DelayedInvalidate, built with this view and 5, to run 350 ms after
        // attaching.
        new Handler().postDelayed((Runnable)new DelayedInvalidate(this, 5), 350L);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.textPaint.setTypeface(this.typeface);
        this.path.reset();
        // Both strings follow one horizontal path at a third of the height. The path spans the
        // full width and the paint is center-aligned, so the text is centered.
        this.path.moveTo(0.0f, this.height / 3.0f);
        this.path.lineTo(this.width, this.height / 3.0f);
        canvas.drawTextOnPath(this.totalText, this.path, 0.0f, 0.0f, this.textPaint);
        // The vertical offset of 60% of the height moves the free line down. For a 300 px view the
        // path is at y 100 and this line at y 280.
        canvas.drawTextOnPath(this.freeText, this.path, 0.0f, this.height * 60.0f / 100.0f, this.textPaint);
    }
}
