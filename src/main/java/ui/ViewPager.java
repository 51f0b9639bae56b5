package ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The launcher's home pager.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {
    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
