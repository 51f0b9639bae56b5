package curves;

import android.graphics.Path;

public final class CurveUtils {
    private CurveUtils() {
    }

    public static void addCurveUp(float a, int b, float c, Path path, float x) {
        path.lineTo(x, c - a / b);
    }

    public static void addCurveDown(float a, int b, float c, Path path, float x) {
        path.lineTo(x, c - a / b);
    }
}
