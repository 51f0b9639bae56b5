package draw;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class DrawUtils {
    private DrawUtils() {
    }

    public static void applyHex(StringBuilder prefix, String hex, Paint paint) {
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
    }

    /** Ends a band half a stroke above the bottom: y = c - a / b. */
    public static void addCurve(float a, int b, float c, Path path, float x) {
        path.lineTo(x, c - a / b);
    }
}
