/*
 * Click listener that refetches the weather for the stored city and stores the result.
 */
package com.alvaria.visionarylauncher.weatheractivity;

import android.view.View;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.utils.AppState;

/**
 * Refresh: fetches the weather of the stored city and stores it.
 */
public class RefreshClickListener implements View.OnClickListener {
    public RefreshClickListener(WeatherActivity activity, RelativeLayout layout) {
    }

    @Override
    public void onClick(View view) {
        // Uses the application context, and falls back to DEFAULT_CITY_NAME when no city has been
        // stored yet.
        new WeatherActivity.WeatherFetchTask(WeatherActivity.appContext, WeatherActivity.preferences, true, false)
                .execute(WeatherActivity.preferences.getString(AppState.CITY_NAME, AppState.DEFAULT_CITY_NAME));
    }
}
