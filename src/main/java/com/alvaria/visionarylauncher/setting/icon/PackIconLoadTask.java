/*
 * Looks up the icon of entry index in the given list inside run, then posts the drawable to the
 * activity's main thread. There it sets the drawable on the target view, since Android views may
 * only be changed on that thread.
 */
package com.alvaria.visionarylauncher.setting.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alvaria.visionarylauncher.model.IconPackItem;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.List;

/**
 * Loads one app's icon through the chosen icon pack off the main thread, then shows it.
 */
public class PackIconLoadTask implements Runnable {
    private final IconPackActivity activity;
    private final Context context;
    private final List<IconPackItem> icons;
    private final int index;
    private final ImageView target;

    public PackIconLoadTask(IconPackActivity activity, Context context, List<IconPackItem> icons, int index, ImageView target) {
        this.activity = activity;
        this.context = context;
        this.icons = icons;
        this.index = index;
        this.target = target;
    }

    @Override
    public void run() {
        // index must lie within the list, or get throws IndexOutOfBoundsException before any
        // lookup.
        IconPackItem icon = icons.get(index);
        // Held in a final local so the posted runnable can read it.
        final Drawable drawable = LauncherUtils.getPackIcon(context, icon.getActivityName(), icon.getPackageName(), null, null);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                target.setImageDrawable(drawable);
            }
        });
    }
}
