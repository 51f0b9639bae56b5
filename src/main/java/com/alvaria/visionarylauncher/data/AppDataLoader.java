package com.alvaria.visionarylauncher.data;

import android.content.Context;

import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;

/**
 * Loads the apps the launcher shows: every launchable app but the hidden ones.
 */
public final class AppDataLoader {
    private AppDataLoader() {
    }

    public static void loadApps(Context context, ArrayList<AppInfo> apps) {
        LauncherUtils.loadApps(context, apps);
        for (int i = apps.size() - 1; i >= 0; i--) {
            if (apps.get(i).isHidden()) {
                apps.remove(i);
            }
        }
    }
}
