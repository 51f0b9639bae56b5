/*
 * Back is caught in dispatchKeyEventPreIme, before the input method handles it. The activity to
 * act on comes from a static field set by setSearchActivity.
 */
package com.alvaria.visionarylauncher.bindappactivity;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * The picker's search bar. Back pressed while the keyboard is up leaves the search first.
 */
public class BindAppSearchLayout extends LinearLayout {
    /**
     * Static, so one activity is shared by all instances; while it is null or not a
     * BindAppActivity, Back passes through unchanged.
     */
    private static Activity searchActivity;

    public BindAppSearchLayout(Context context) {
        super(context);
    }

    public BindAppSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setSearchActivity(Activity activity) {
        searchActivity = activity;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the key-up of Back is handled here; its key-down and every other key go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && searchActivity instanceof BindAppActivity && ((BindAppActivity) searchActivity).isSearching) {
            ((BindAppActivity) searchActivity).exitSearch();
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
