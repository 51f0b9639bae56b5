/*
 * Gives a view a new RelativeLayout size, replacing its layout params and any rules they held.
 */
package util;

import android.view.View;
import android.widget.RelativeLayout;

public final class LayoutHelper {
    private LayoutHelper() {
    }

    public static void applyLayoutParams(int width, int height, View view) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    }
}
