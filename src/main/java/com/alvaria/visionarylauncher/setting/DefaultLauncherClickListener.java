/*
 * Sends the user to the system screen for choosing the home app. If no activity handles that
 * settings action, it falls back to a chooser over every app that answers the home intent.
 */
package com.alvaria.visionarylauncher.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system's choice of home app, so the user can make this launcher the default.
 */
public class DefaultLauncherClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    public DefaultLauncherClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Some devices have no home-settings screen, so the call can throw
        // ActivityNotFoundException.
        try {
            activity.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS));
        } catch (ActivityNotFoundException e) {
            // MAIN with CATEGORY_HOME matches the installed launchers, so the chooser lists them.
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            activity.startActivity(Intent.createChooser(home, null));
        }
    }
}
