package com.alvaria.visionarylauncher.text;

import android.graphics.Color;
import android.graphics.Paint;

public final class PaintUtil {
    private PaintUtil() {
    }

    public static void setHexColor(StringBuilder prefix, String hex, Paint paint) {
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
    }
}
