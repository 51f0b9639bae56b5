/*
 * Click listener that hands a tap to the weather activity's back handling, so the on-screen back
 * control acts like Back.
 */
package com.alvaria.visionarylauncher.weatheractivity;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    private final WeatherActivity activity;

    public BackClickListener(WeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
