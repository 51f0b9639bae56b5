package app.colorwheel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class ArcPathHelper {
    private ArcPathHelper() {
    }

    public static void addArc(float a, int b, float c, Path path, float x) {
        path.lineTo(x, c + a / b);
    }

    public static void lineToOffset(float a, float b, float c, Path path, float x) {
        path.lineTo(x, c - a / b);
    }

    public static void moveToOffset(float a, float b, float c, Path path, float x) {
        path.moveTo(x, c - a / b);
    }

    /** Closes the shape, fills it with the paint as it is, and starts the next colour string. */
    public static StringBuilder drawAndPrefix(Path shape, Canvas canvas, Path fill, Paint paint, String prefix) {
        shape.close();
        canvas.drawPath(fill, paint);
        return new StringBuilder(prefix);
    }
}
