/*
 * Recolours the two tab icons and retitles the header whenever the pager settles on a page: page 0
 * is font type and any other page is font size. The shown tab's icon is tinted black and the other
 * gets the activity's inactiveColor, parsed from its string form each time.
 */
package com.alvaria.visionarylauncher.setting.font;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alvaria.visionarylauncher.R;

/**
 * Marks the icon of the shown tab and puts its name in the header.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final FontSettingActivity activity;
    private final ImageView typeIcon;
    private final ImageView sizeIcon;

    public TabPageChangeListener(FontSettingActivity activity, ImageView typeIcon, ImageView sizeIcon) {
        this.activity = activity;
        this.typeIcon = typeIcon;
        this.sizeIcon = sizeIcon;
    }

    @Override
    public void onPageSelected(int position) {
        // Color.parseColor throws IllegalArgumentException if inactiveColor is not a valid colour
        // string.
        int inactive = Color.parseColor(activity.inactiveColor);
        typeIcon.setColorFilter(position == 0 ? Color.BLACK : inactive);
        sizeIcon.setColorFilter(position == 0 ? inactive : Color.BLACK);
        activity.titleView.setText(position == 0 ? R.string.font_type : R.string.font_size);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
