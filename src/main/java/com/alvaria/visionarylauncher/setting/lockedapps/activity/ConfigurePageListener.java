/*
 * Hides the soft keyboard each time the set-up pager lands on a page, using the window token of
 * the activity's decor view so it works whichever field had focus.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

/**
 * Puts the keyboard away when the lock set-up moves to its next step.
 */
public class ConfigurePageListener implements ViewPager.OnPageChangeListener {
    private final LockedAppConfigureActivity activity;

    public ConfigurePageListener(LockedAppConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 sets no extra hide conditions; the call has no effect if the keyboard is already
        // hidden.
        keyboard.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
