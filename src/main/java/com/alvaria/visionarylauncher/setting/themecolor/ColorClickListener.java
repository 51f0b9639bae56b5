package com.alvaria.visionarylauncher.setting.themecolor;

import android.view.View;

/**
 * A colour swatch: applies its colour as the theme, unless a theme is being applied already.
 */
public class ColorClickListener implements View.OnClickListener {
    private final ThemeColorActivity activity;
    private final int index;

    public ColorClickListener(ThemeColorActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (!activity.applying) {
            activity.new ApplyThemeTask(activity.colorList.get(index)).execute();
        }
    }
}
