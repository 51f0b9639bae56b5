package com.alvaria.visionarylauncher.bindappactivity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's search key puts the keyboard away; the list already shows the matches.
 */
public class SearchActionListener implements TextView.OnEditorActionListener {
    private final BindAppActivity activity;

    public SearchActionListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        activity.keyboardShown = false;
        return true;
    }
}
