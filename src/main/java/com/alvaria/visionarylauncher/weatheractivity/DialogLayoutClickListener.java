/*
 * Click listener that hides the shared AppState.dialogLayout layer on any tap, leaving the card's
 * views in place.
 */
package com.alvaria.visionarylauncher.weatheractivity;

import android.view.View;

import com.alvaria.visionarylauncher.utils.AppState;

/**
 * A tap beside the city dialog closes it.
 */
public class DialogLayoutClickListener implements View.OnClickListener {
    public DialogLayoutClickListener(WeatherActivity activity) {
    }

    @Override
    public void onClick(View view) {
        AppState.dialogLayout.setVisibility(View.GONE);
    }
}
