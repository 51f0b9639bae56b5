/*
 * Wraps an SQLite table of hidden apps. open gets a writable database that deleteAllApps,
 * insertApps and getApps then use, so open must come before them, and close ends the session. Rows
 * carry only package, activity and label. getItems matches those rows against the package
 * manager's launchable activities to size an icon-pack preview.
 */
package com.alvaria.visionarylauncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.model.IconPackItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps the user has hidden, one row per package and launch activity.
 */
public class HiddenAppsDatabase {
    private final SQLiteOpenHelper helper;
    private final String table;
    private SQLiteDatabase database;

    public HiddenAppsDatabase(Context context) {
        // This constructor fixes the file and table names; the protected one takes both as
        // arguments.
        this(context, "hidden_apps.db", "hidden_apps");
    }

    protected HiddenAppsDatabase(Context context, String fileName, final String table) {
        this.table = table;
        helper = new SQLiteOpenHelper(context, fileName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Nothing makes rows unique, so inserting the same app twice gives two rows;
                // package and activity names may not be null.
                db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "package_name TEXT NOT NULL, activity_name TEXT NOT NULL, app_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Until this runs the handle is null, and every read or write method would throw.
     */
    public void open() {
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    public void deleteAllApps() {
        database.delete(table, null, null);
    }

    public void insertApps(ArrayList<AppInfo> apps) {
        // All inserts commit together, and an empty list commits nothing. insert reports a failing
        // row, such as one with a null package name, by returning -1 rather than throwing, so that
        // row is skipped while the rest still commit.
        database.beginTransaction();
        try {
            for (AppInfo app : apps) {
                ContentValues values = new ContentValues();
                values.put("package_name", app.getPackageName());
                values.put("activity_name", app.getActivityName());
                values.put("app_name", app.getLabel());
                database.insert(table, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public ArrayList<AppInfo> getApps() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        Cursor cursor = database.query(table, new String[] {"package_name", "activity_name", "app_name"},
                null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                AppInfo app = new AppInfo();
                app.setPackageName(cursor.getString(0));
                app.setActivityName(cursor.getString(1));
                app.setLabel(cursor.getString(2));
                apps.add(app);
            }
        } finally {
            cursor.close();
        }
        return apps;
    }

    /**
     * The tiles of the icon-pack preview: one per four launchable apps that are not hidden, eight
     * at most. Their icons are left for the preview to load.
     */
    public List<IconPackItem> getItems(Context context) {
        Set<String> hidden = new HashSet<>();
        for (AppInfo app : getApps()) {
            // Apps are matched by package and activity together, joined with a slash, so hiding
            // one activity leaves another of the same package visible.
            hidden.add(app.getPackageName() + "/" + app.getActivityName());
        }
        int visible = 0;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(launcher, 0)) {
            if (!hidden.contains(info.activityInfo.packageName + "/" + info.activityInfo.name)) {
                visible++;
            }
        }
        List<IconPackItem> items = new ArrayList<>();
        // The count rounds up: 10 visible apps give (10 + 3) / 4 = 3 tiles, 0 give 0, and 40 give
        // 10, which is cut to 8.
        for (int i = 0; i < Math.min(8, (visible + 3) / 4); i++) {
            items.add(new IconPackItem());
        }
        return items;
    }
}
