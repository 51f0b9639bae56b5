/*
 * Switches the hidden-apps screen into its picking mode when "+" is tapped. It builds a fresh
 * HiddenAppsAdapter over the activity's hiddenApps list and shows the recycler for it, then hides
 * the add button and the empty-list message. It does nothing until the activity has loaded that
 * list and set its static adapter.
 */
package com.alvaria.visionarylauncher.hiddenapps.activities;

import android.content.Context;
import android.view.View;

import com.alvaria.visionarylauncher.adapters.HiddenAppsAdapter;

/**
 * "+": shows every app with a box to hide it; back stores the choice.
 */
public class AddButtonListener implements View.OnClickListener {
    private final HiddenAppsActivity activity;
    private final Context context;

    public AddButtonListener(HiddenAppsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        HiddenAppsActivity a = activity;
        // Both are filled in by the activity, so a tap that comes before loading has finished is
        // ignored.
        if (a.hiddenApps == null || HiddenAppsActivity.hiddenAppsAdapter == null) {
            return;
        }
        // The adapter gets the activity's shared list and look settings, and "LIST_TYPE" selects
        // its list layout.
        a.selectableAppsRecycler.setAdapter(new HiddenAppsAdapter(context, a, a.hiddenApps, a.screenWidth, a.themeColor,
                a.preferences, a.typeface, "LIST_TYPE", a.iconShapeWidth, a.iconShapeHeight, a.iconShapeCount, a.unitSize,
                a.iconShapeColor, a.iconImageWidth, a.iconImageHeight, a.fontSize));
        a.selectableAppsRecycler.setVisibility(View.VISIBLE);
        a.addButton.setVisibility(View.GONE);
        a.emptyMessage.setVisibility(View.GONE);
    }
}
