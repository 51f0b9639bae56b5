/*
 * Wired as a click listener, it ends the search through the activity's exitSearch on any click,
 * whatever the view.
 */
package com.alvaria.visionarylauncher.bindappactivity;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    private final BindAppActivity activity;

    public CloseClickListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitSearch();
    }
}
