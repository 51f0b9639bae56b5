/*
 * Ties one list row to a package name and pack item fixed at construction, and on every tap passes
 * them, with the saved context, to the activity's applyIconPack.
 */
package com.alvaria.visionarylauncher.setting.icon;

import android.content.Context;
import android.view.View;

/**
 * A pack in the list: makes it the icon pack in use.
 */
public class IconPackSelectListener implements View.OnClickListener {
    private final IconPackActivity activity;
    private final Context context;
    private final String packageName;
    private final String packItem;

    public IconPackSelectListener(IconPackActivity activity, Context context, String packageName, String packItem) {
        this.activity = activity;
        this.context = context;
        this.packageName = packageName;
        this.packItem = packItem;
    }

    @Override
    public void onClick(View view) {
        activity.applyIconPack(context, packageName, packItem);
    }
}
