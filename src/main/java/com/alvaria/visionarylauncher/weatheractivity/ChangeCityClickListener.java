/*
 * Click listener that opens the change-city dialog; each tap rebuilds it through CityDialog.show,
 * replacing the views of any earlier dialog.
 */
package com.alvaria.visionarylauncher.weatheractivity;

import android.view.View;
import android.widget.RelativeLayout;

public class ChangeCityClickListener implements View.OnClickListener {
    private final WeatherActivity activity;

    public ChangeCityClickListener(WeatherActivity activity, RelativeLayout layout) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CityDialog.show(activity);
    }
}
