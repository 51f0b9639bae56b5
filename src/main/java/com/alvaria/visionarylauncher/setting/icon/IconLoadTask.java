/*
 * Runs off the main thread to fill one preview tile. It loads the full app list, takes the four
 * apps belonging to group pack and stores them on that pack's entry in the activity's iconPacks.
 * Then, on the main thread, it adds the icon ring built from them to the tile's layout, since
 * views may only be changed there.
 */
package com.alvaria.visionarylauncher.setting.icon;

import android.content.Context;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.data.AppDataLoader;
import com.alvaria.visionarylauncher.model.IconPackItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills one preview tile off the main thread: the four apps of its group, as a ring of icons.
 */
public class IconLoadTask implements Runnable {
    private final IconPackActivity activity;
    private final Context context;
    private final int pack;
    private final RelativeLayout iconView;

    public IconLoadTask(IconPackActivity activity, Context context, int pack, RelativeLayout iconView) {
        this.activity = activity;
        this.context = context;
        this.pack = pack;
        this.iconView = iconView;
    }

    @Override
    public void run() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        AppDataLoader.loadApps(context, apps);
        final List<IconPackItem> icons = new ArrayList<>();
        // Group pack covers indices 4·pack to 4·pack+3, cut at the end of the list: pack 2 takes 8
        // to 11; with 10 apps it takes only 8 and 9, and with 8 or fewer it takes none.
        for (int i = 4 * pack; i < Math.min(apps.size(), 4 * pack + 4); i++) {
            IconPackItem icon = new IconPackItem();
            icon.setPackageName(apps.get(i).getPackageName());
            icon.setActivityName(apps.get(i).getActivityName());
            icon.setLabel(apps.get(i).getLabel());
            icons.add(icon);
        }
        activity.iconPacks.get(pack).setIcons(icons);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iconView.addView(activity.createIconRing(context, icons));
            }
        });
    }
}
