package text;

import android.graphics.Color;
import android.graphics.Paint;

public final class PaintUtil {
    private PaintUtil() {
    }

    /** Sets the paint to prefix + hex, where the prefix is "#" or "#" with an alpha byte. */
    public static void applyColor(StringBuilder prefix, String hex, Paint paint) {
        paint.setColor(Color.parseColor(prefix.append(hex).toString()));
    }
}
