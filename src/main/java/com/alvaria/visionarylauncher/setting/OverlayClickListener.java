package com.alvaria.visionarylauncher.setting;

import android.view.View;

/**
 * A tap on the dimmed layer of the settings screen closes it.
 */
public class OverlayClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    public OverlayClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SettingActivity.overlay.removeAllViews();
        SettingActivity.overlay.setVisibility(View.GONE);
    }
}
