package com.alvaria.visionarylauncher.setting.themecolor;

import android.view.View;

/**
 * OK on the "theme applied" message: ends the apply and leaves the screen.
 */
public class OkClickListener implements View.OnClickListener {
    private final ThemeColorActivity activity;

    public OkClickListener(ThemeColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applying = false;
        activity.onBackPressed();
    }
}
