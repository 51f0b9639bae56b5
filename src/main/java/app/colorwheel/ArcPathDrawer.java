package app.colorwheel;

import android.graphics.Path;

public final class ArcPathDrawer {
    private ArcPathDrawer() {
    }

    public static void moveToOffset(float a, int b, float c, Path path, float x) {
        path.moveTo(x, c - a / b);
    }
}
