package util;

import android.graphics.Paint;

public final class MathUtils {
    private MathUtils() {
    }

    /** Text size as a fraction of a height: height * numerator / denominator. */
    public static void applyTextSize(float height, float numerator, float denominator, Paint paint) {
        paint.setTextSize(height * numerator / denominator);
    }
}
