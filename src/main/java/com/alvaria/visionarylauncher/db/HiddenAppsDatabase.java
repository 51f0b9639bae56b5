package com.alvaria.visionarylauncher.db;

import android.content.Context;

import com.alvaria.visionarylauncher.appslistview.AppInfo;

import java.util.ArrayList;

/**
 * The apps the user has locked. A store of its own, apart from the hidden apps.
 */
public class HiddenAppsDatabase extends com.alvaria.visionarylauncher.database.HiddenAppsDatabase {
    public HiddenAppsDatabase(Context context) {
        super(context, "locked_apps.db", "locked_apps");
    }

    public void addApps(ArrayList<AppInfo> apps) {
        insertApps(apps);
    }
}
