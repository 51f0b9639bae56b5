package text;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class PaintUtil {
    private PaintUtil() {
    }

    /** Sets the paint to prefix + hex, where the prefix is "#" or "#" with an alpha byte. */
    public static void applyColor(StringBuilder prefix, String hex, Paint paint) {
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
    }

    public static void lineToOffset(float a, int b, float c, Path path, float x) {
        path.lineTo(x, c - a / b);
    }
}
