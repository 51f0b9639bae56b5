/*
 * Shows every app with a box that marks it as locked, reusing all of HiddenAppsAdapter's list
 * layout. The two overrides point the box at each AppInfo's locked flag instead of the hidden
 * state the parent uses. Ticking a box only changes the objects in the given list, and saving them
 * is left to the caller.
 */
package com.alvaria.visionarylauncher.setting.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.alvaria.visionarylauncher.adapters.HiddenAppsAdapter;
import com.alvaria.visionarylauncher.appslistview.AppInfo;

import java.util.ArrayList;

/**
 * Every app with a box that locks it; the choice is kept in the list until the screen saves it.
 */
public class LockedAppsAdapter extends HiddenAppsAdapter {
    public LockedAppsAdapter(Context context, Activity activity, ArrayList<AppInfo> apps, int screenWidth, int iconShapeWidth,
                             int iconShapeHeight, int iconShapeNumber, int margin, String iconShapeColor, int iconImageWidth,
                             int iconImageHeight, int fontSize, Typeface typeface) {
        // Null goes in the two places where AddButtonListener passes its theme colour and
        // preferences. "LIST_TYPE" selects the same list layout, and margin takes the place of
        // unitSize.
        super(context, activity, apps, screenWidth, null, null, typeface, "LIST_TYPE", iconShapeWidth, iconShapeHeight,
                iconShapeNumber, margin, iconShapeColor, iconImageWidth, iconImageHeight, fontSize);
    }

    @Override
    protected boolean isMarked(AppInfo app) {
        // The box reads the app's locked flag.
        return app.isLocked();
    }

    @Override
    protected void setMarked(AppInfo app, boolean marked) {
        // The choice is written straight into the AppInfo in the shared list.
        app.setLocked(marked);
    }
}
