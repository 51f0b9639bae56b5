/*
 * Clears one entered digit per tap, after a vibration, by scanning the four digit views from last
 * to first.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.view.View;
import android.widget.TextView;

/**
 * The clear key of the lock screen: takes back the last digit entered.
 */
public class ClearKeyListener implements View.OnClickListener {
    private final LockScreenActivity activity;

    public ClearKeyListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.vibrate2();
        // Checking slots 4 to 1 finds the last filled one: with 1, 2, _, _ the fourth and third
        // show "_", so the second is cleared; if all four show "_", nothing changes.
        TextView[] digits = {activity.digitView4, activity.digitView3, activity.digitView2, activity.digitView1};
        for (TextView digit : digits) {
            if (!"_".equals(digit.getText().toString())) {
                digit.setText("_");
                return;
            }
        }
    }
}
