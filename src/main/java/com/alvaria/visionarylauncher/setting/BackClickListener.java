package com.alvaria.visionarylauncher.setting;

import android.app.Activity;
import android.view.View;

/**
 * The back arrow in the header of the settings screens: it closes the screen.
 */
public class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    public BackClickListener(Activity owner, Activity activity) {
        this(activity);
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
