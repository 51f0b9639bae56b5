package app.colorwheel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class ArcPathHelper {
    private ArcPathHelper() {
    }

    /** Line to a / b below c. */
    public static void lineToOffsetDown(float a, float b, float c, Path path, float x) {
        path.lineTo(x, c + a / b);
    }

    /** Line to a / b above c, e.g. a band's end half a stroke above the bottom. */
    public static void lineToOffset(float a, float b, float c, Path path, float x) {
        path.lineTo(x, c - a / b);
    }

    public static void moveToOffset(float a, float b, float c, Path path, float x) {
        path.moveTo(x, c - a / b);
    }

    /** Line to the y that is the fraction b / c of a. */
    public static void lineToScaled(float a, int b, int c, Path path, float x) {
        path.lineTo(x, a * b / c);
    }

    /** Closes the shape, fills it with the paint as it is, and starts the next colour string. */
    public static StringBuilder drawAndPrefix(Path shape, Canvas canvas, Path fill, Paint paint, String prefix) {
        shape.close();
        canvas.drawPath(fill, paint);
        return new StringBuilder(prefix);
    }
}
