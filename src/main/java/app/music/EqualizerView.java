/*
 * Draws twelve bars in equal slots in the theme colour. While playing, a runnable gives every bar
 * a new random height every 150 ms, redraws, and posts itself again. setPlaying(false) ends the
 * loop both by the flag and by removing pending posts. The colour is taken from Settings when
 * built and can be replaced through setThemeColor.
 */
package app.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import java.util.Random;

import data.Settings;
import text.PaintUtil;
import ui2.ThemedView;

/**
 * Bars in the theme colour that jump while music plays and stand still while it is paused.
 */
public class EqualizerView extends RelativeLayout implements ThemedView {
    private static final int BARS = 12;
    private static final long FRAME_MILLIS = 150;

    /**
     * Each level is a fraction of the view height: 0.2 at start, between 0.1 and 1.0 after a
     * shuffle.
     */
    public final float[] levels = new float[BARS];
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String colorHex;
    public boolean playing;
    private final Random random = new Random();
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Checking the flag lets the loop end by itself if playing is cleared while a post is
            // pending.
            if (playing) {
                shuffleLevels();
                invalidate();
                postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public EqualizerView(Context context) {
        super(context);
        colorHex = Settings.instance.getThemeColor();
        // A RelativeLayout skips onDraw by default; without this the bars would never be drawn.
        setWillNotDraw(false);
        for (int i = 0; i < BARS; i++) {
            levels[i] = 0.2f;
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        // Removing pending posts first keeps two loops from running when setPlaying(true) is
        // called twice in a row.
        removeCallbacks(frame);
        if (playing) {
            post(frame);
        }
    }

    private void shuffleLevels() {
        for (int i = 0; i < BARS; i++) {
            // The 0.1 floor means a bar never shrinks to nothing.
            levels[i] = 0.1f + 0.9f * random.nextFloat();
        }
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
        float slot = getWidth() / (float) BARS;
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        PaintUtil.applyColor(new StringBuilder("#"), colorHex, paint);
        for (int i = 0; i < BARS; i++) {
            // Example: width 480 gives slot 40, so bar 0 runs from x 10 to 30, half a slot centred
            // in it; with height 200 and level 0.2 its top is at 160.
            float left = i * slot + slot / 4;
            canvas.drawRect(left, height * (1 - levels[i]), left + slot / 2, height, paint);
        }
    }
}
