package app.shapes;

import android.graphics.Path;

public final class ShapePathHelper {
    private ShapePathHelper() {
    }

    public static void addOffsetSegment(float a, float b, float c, Path path, float x) {
        path.lineTo(x, c + a / b);
    }
}
