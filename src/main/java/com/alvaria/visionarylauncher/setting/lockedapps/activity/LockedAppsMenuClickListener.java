/*
 * Builds the locked apps menu into the activity's shared static overlay on each tap. It clears the
 * overlay, adds a single white entry pinned to the right edge and shows the overlay. Tapping the
 * entry hides the overlay and starts ResetPasswordLockScreen.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

/**
 * The menu of the locked apps, with its one entry: set a new PIN.
 */
public class LockedAppsMenuClickListener implements View.OnClickListener {
    private final LockedAppsActivity activity;
    private final Context context;

    public LockedAppsMenuClickListener(LockedAppsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout overlay = LockedAppsActivity.overlay;
        // Cleared first so repeated taps do not stack duplicate entries.
        overlay.removeAllViews();
        int unit = activity.screenWidth / 60;
        TextView item = new TextView(context);
        // The entry is half the screen wide and a seventh of it tall: at 1080 px that is 540 by
        // 154 px, padded 36 px.
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(activity.screenWidth / 2,
                activity.screenWidth / 7);
        itemParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        item.setLayoutParams(itemParams);
        item.setBackgroundColor(Color.WHITE);
        item.setPadding(unit * 2, unit * 2, unit * 2, unit * 2);
        item.setText(R.string.resetPassw);
        LauncherUtils.setTextStyle(item, 14, activity.fontSize, "000000", activity.typeface, Typeface.NORMAL);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The overlay is hidden before the new screen starts, so it is already closed when
                // the user comes back.
                LockedAppsActivity.overlay.setVisibility(View.GONE);
                context.startActivity(new Intent(context, ResetPasswordLockScreen.class));
            }
        });
        overlay.addView(item);
        overlay.setVisibility(View.VISIBLE);
    }
}
