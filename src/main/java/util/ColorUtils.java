package util;

import android.graphics.Path;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** Line to the y that is the fraction b / c of a. */
    public static void lineToScaled(float a, int b, int c, Path path, float x) {
        path.lineTo(x, a * b / c);
    }

    /** Line to a / b below c; the right tick mirrors the left one of ArcPathHelper.lineToOffset. */
    public static void lineToOffset(float a, int b, float c, Path path, float x) {
        path.lineTo(x, c + a / b);
    }
}
