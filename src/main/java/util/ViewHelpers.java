/*
 * Sets a view's text from a string resource, parses a colour from a prefix plus hex, and shows a
 * toast whose text comes from a second context.
 */
package util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public final class ViewHelpers {
    private ViewHelpers() {
    }

    public static void applyText(Context context, int resId, TextView view) {
        view.setText(context.getString(resId));
    }

    /**
     * The prefix builder is appended to in place, so a reused builder keeps earlier hex strings.
     */
    public static int parseColor(StringBuilder prefix, String hex) {
        return Color.parseColor(prefix.append(hex).toString());
    }

    public static void showToast(Context context, int resId, Context textContext, int duration) {
        Toast.makeText(context, textContext.getString(resId), duration).show();
    }
}
