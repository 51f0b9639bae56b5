package util;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public final class TextHelper {
    private TextHelper() {
    }

    public static void setText(Context context, int resId, TextView view) {
        view.setText(context.getString(resId));
    }

    public static void showToast(Context context, int resId, Context textContext, int duration) {
        Toast.makeText(context, textContext.getString(resId), duration).show();
    }
}
