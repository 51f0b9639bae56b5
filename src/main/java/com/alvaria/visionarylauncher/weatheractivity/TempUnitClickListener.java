/*
 * Click listener that flips the stored temperature unit, updates the unit label and redraws the
 * temperatures from stored data without fetching.
 */
package com.alvaria.visionarylauncher.weatheractivity;

import android.view.View;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.AppState;

/**
 * The unit row: switches between Celsius and Fahrenheit and shows the stored weather in it.
 */
public class TempUnitClickListener implements View.OnClickListener {
    public TempUnitClickListener(WeatherActivity activity, RelativeLayout layout) {
    }

    @Override
    public void onClick(View view) {
        String unit = WeatherActivity.preferences.getString(AppState.TEMPERATURE_UNIT, AppState.DEFAULT_TEMPERATURE_UNIT);
        // The test ignores case: "c" or "C" becomes "F", and any other stored value becomes "C".
        String next = "C".equalsIgnoreCase(unit) ? "F" : "C";
        WeatherActivity.preferences.edit().putString(AppState.TEMPERATURE_UNIT, next).apply();
        WeatherActivity.tempUnitLabel.setText(next.equals("C") ? R.string.celsius : R.string.fahrenheit);
        // Runs after the new unit is stored, so the temperatures are drawn in it.
        WeatherActivity.refreshTemperatureText(WeatherActivity.preferences);
    }
}
