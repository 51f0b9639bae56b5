/*
 * Keeps one row per built-in wallpaper design in a local SQLite file, with a locked flag for each.
 * The table is created and filled only when the file does not exist yet; after that, the rows are
 * read back as WallpaperItem objects. Callers must call open() before getWallpapers(), because the
 * database field is null until then, and should call close() when done.
 */
package com.alvaria.visionarylauncher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvaria.visionarylauncher.setting.wallpaper.WallpaperItem;
import com.alvaria.visionarylauncher.views.wallpapers.WallpaperFactory;

import java.util.ArrayList;

/**
 * The built-in wallpapers and whether each is locked; every design starts unlocked.
 */
public class WallpaperDb {
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase database;

    public WallpaperDb(Context context) {
        // The version is 1 and onUpgrade does nothing, so the rows written by onCreate are the
        // only ones the file ever gets from this class.
        helper = new SQLiteOpenHelper(context, "wallpapers.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE wallpapers (number INTEGER PRIMARY KEY, locked INTEGER)");
                // Numbers run from 1 to DESIGNS inclusive. For example, with 12 designs the rows
                // are numbered 1 through 12, each with locked 0.
                for (int number = 1; number <= WallpaperFactory.DESIGNS; number++) {
                    ContentValues values = new ContentValues();
                    values.put("number", number);
                    values.put("locked", 0);
                    db.insert("wallpapers", null, values);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        // The helper creates the file on first use, which runs onCreate above.
        database = helper.getReadableDatabase();
    }

    public void close() {
        helper.close();
    }

    /** Replaces the contents of the list with the wallpapers, by number. */
    public void getWallpapers(ArrayList<WallpaperItem> wallpapers) {
        wallpapers.clear();
        // Ordering by number keeps the list in design order. Columns 0 and 1 below follow this
        // projection order.
        Cursor cursor = database.query("wallpapers", new String[] {"number", "locked"}, null, null, null, null, "number");
        try {
            while (cursor.moveToNext()) {
                // Any nonzero locked value counts as locked.
                wallpapers.add(new WallpaperItem(cursor.getInt(0), cursor.getInt(1) != 0));
            }
        } finally {
            // Closing in finally frees the cursor even if building an item throws.
            cursor.close();
        }
    }
}
