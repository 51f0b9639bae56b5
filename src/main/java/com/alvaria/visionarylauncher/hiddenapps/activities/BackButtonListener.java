/*
 * Makes the header arrow run the activity's own onBackPressed, so it acts just like the system
 * back key on that screen.
 */
package com.alvaria.visionarylauncher.hiddenapps.activities;

import android.view.View;

public class BackButtonListener implements View.OnClickListener {
    private final HiddenAppsActivity activity;

    public BackButtonListener(HiddenAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
