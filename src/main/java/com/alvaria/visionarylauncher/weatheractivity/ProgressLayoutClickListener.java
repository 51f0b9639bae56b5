package com.alvaria.visionarylauncher.weatheractivity;

import android.view.View;

/**
 * Takes the taps while the weather is being fetched, so nothing under it reacts.
 */
public class ProgressLayoutClickListener implements View.OnClickListener {
    public ProgressLayoutClickListener(WeatherActivity activity) {
    }

    @Override
    public void onClick(View view) {
    }
}
