/*
 * Static helpers shared by the settings screens. Preferences are read from one private file
 * returned by getSharedPrefs. loadApps builds an AppInfo for each launcher activity, marks it from
 * two app stores, and gets its icon from getPackIcon. getPackIcon loads the chosen pack's
 * appfilter through IconPackScanner.IconPackPrefs only when the pack changes. openApp sends locked
 * apps through LockScreenActivity and starts the others directly through processAppResult.
 */
package com.alvaria.visionarylauncher.utils;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.database.HiddenAppsDatabase;
import com.alvaria.visionarylauncher.hiddenapps.activities.AppInfoComparator;
import com.alvaria.visionarylauncher.setting.lockedapps.activity.LockScreenActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * What the settings screens share: the stored language, text and border styles, system bars,
 * loading overlays, the wallpaper, temperatures, and the list of launchable apps.
 */
public final class LauncherUtils {
    /**
     * No instances are made; every member is static.
     */
    private LauncherUtils() {
    }

    /** Applies the stored language to the activity, before it reads its strings. */
    public static void applyPreferences(Activity activity, SharedPreferences prefs) {
        // With no stored code, the system language stays in place.
        String code = prefs.getString("LANGUAGE_CODE", null);
        if (code == null) {
            return;
        }
        Locale locale;
        // The two Chinese codes use the resource-folder form with "-r", which new Locale would not
        // split into language and region, so they map to fixed locales. Any other code, for
        // example "fr", is taken as a bare language.
        switch (code) {
            case "zh-rTW":
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "zh-rCN":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            default:
                locale = new Locale(code);
                break;
        }
        // Also sets the process-wide default, so formatting elsewhere follows the chosen language.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Changes the base context's resources, so strings read after this call come in the new
        // language. Views that are already inflated keep their text.
        activity.getBaseContext().getResources()
                .updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
    }

    /** One ellipsized line; size is scaled by the font size setting, where 10 is 100 %. */
    public static void setTextStyle(TextView view, int size, int fontSize, String colorHex, Typeface typeface, int style) {
        // Size 12 at font size 15 gives 12 × 15 / 10 = 18 sp; font size 10 keeps it at 12.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size * fontSize / 10f);
        // colorHex is six or eight hex digits without '#'. Anything else makes parseColor throw.
        view.setTextColor(Color.parseColor("#" + colorHex));
        view.setTypeface(typeface, style);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The fill and stroke colours are given without '#', and the stroke width and radius in
     * pixels.
     */
    public static void setRoundedBorder(View view, String fillHex, String strokeHex, int strokeWidth, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#" + fillHex));
        drawable.setStroke(strokeWidth, Color.parseColor("#" + strokeHex));
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    public static void setBorder(View view, String fillHex, String strokeHex, int strokeWidth) {
        // A radius of 0 gives square corners.
        setRoundedBorder(view, fillHex, strokeHex, strokeWidth, 0);
    }

    public static void setSystemBarColors(Activity activity, String statusHex, String navigationHex) {
        activity.getWindow().setStatusBarColor(Color.parseColor("#" + statusHex));
        activity.getWindow().setNavigationBarColor(Color.parseColor("#" + navigationHex));
    }

    public static int getNavigationBarHeight(Context context) {
        return dimension(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return dimension(context, "status_bar_height");
    }

    private static int dimension(Context context, String name) {
        // Looks up the platform's own dimension by name. It returns 0 when the platform has no
        // such resource, instead of throwing.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Draws the layout at the given size and makes the picture the system wallpaper. */
    public static void setWallpaperFromLayout(RelativeLayout layout, Context context, int width, int height) {
        try {
            // The layout is drawn and handed over on the calling thread. An IOException is only
            // logged, and the method returns normally.
            WallpaperManager.getInstance(context).setBitmap(drawLayout(layout, width, height));
        } catch (IOException e) {
            Log.e("LauncherUtils", "wallpaper not set", e);
        }
    }

    /** Lays the view out at the given size, away from any window, and draws it into a bitmap. */
    public static Bitmap drawLayout(View layout, int width, int height) {
        // EXACTLY specs force this size whatever the layout params say, so the view can be
        // measured and laid out without a window.
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, width, height);
        // ARGB_8888 takes four bytes per pixel, so 1080 × 2160 needs about 9.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static int toFahrenheit(int celsius) {
        // Dividing by 5f keeps the fraction before rounding: 21 °C gives 37.8 + 32 = 69.8, which
        // rounds to 70.
        return Math.round(celsius * 9 / 5f + 32);
    }

    /** Only the current temperature is fetched; the day's range is taken as 2 degrees around it. */
    public static int getMinTemperature(int temperature) {
        return temperature - 2;
    }

    public static int getMaxTemperature(int temperature) {
        // With the min helper, 18 gives a range of 16 to 20.
        return temperature + 2;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static SharedPreferences getSharedPrefs(Context context) {
        // The one preferences file the launcher uses. WallpaperAdapter and getPackIcon read their
        // settings from it.
        return context.getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);
    }

    /** A full-screen layer that takes all taps, with a spinner and a message; colours with '#'. */
    public static RelativeLayout createLoadingView(Context context, int screenWidth, int unit, String message,
                                                   String backgroundColor, String textColor) {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layout.setBackgroundColor(Color.parseColor(backgroundColor));
        layout.setClickable(true);
        ProgressBar progress = new ProgressBar(context);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(screenWidth / 6, screenWidth / 6);
        progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        progress.setLayoutParams(progressParams);
        // setY is called before layout, while the view's top is still 0, so it acts as an offset.
        // A 1080-wide screen gives a 180 px spinner raised 90 px from the centre.
        progress.setY(-screenWidth / 12f);
        layout.addView(progress);
        TextView text = new TextView(context);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        text.setLayoutParams(textParams);
        text.setGravity(Gravity.CENTER);
        text.setText(message);
        text.setTextColor(Color.parseColor(textColor));
        // The text drops by the same 90 px plus one unit, leaving a gap between it and the
        // spinner.
        text.setY(unit + screenWidth / 12f);
        layout.addView(text);
        return layout;
    }

    /** Every launchable app, sorted by label, marked hidden and locked as the user chose. */
    public static void loadApps(Context context, ArrayList<AppInfo> apps) {
        // Two stores share a simple class name in different packages. The first supplies the
        // hidden apps and the second the locked ones.
        Set<String> hidden = keys(new HiddenAppsDatabase(context));
        Set<String> locked = keys(new com.alvaria.visionarylauncher.db.HiddenAppsDatabase(context));
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Matches every ACTION_MAIN activity in CATEGORY_LAUNCHER, so an app with two launcher
        // activities appears twice.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : activities) {
            AppInfo app = new AppInfo();
            app.setPackageName(info.activityInfo.packageName);
            app.setActivityName(info.activityInfo.name);
            app.setLabel(String.valueOf(info.loadLabel(packageManager)));
            // The icon is resolved here for each app, so the first call may load the chosen pack's
            // whole appfilter.
            app.setIcon(getPackIcon(context, app.getActivityName(), app.getPackageName(), null, null));
            // This package/activity form must match the keys that keys() builds from the stores.
            String key = app.getPackageName() + "/" + app.getActivityName();
            app.setHidden(hidden.contains(key));
            app.setLocked(locked.contains(key));
            // Appends to the caller's list: entries already in it stay, and the sort below covers
            // them too.
            apps.add(app);
        }
        Collections.sort(apps, new AppInfoComparator());
    }

    /**
     * Opens the store, turns each saved app into a package/activity key and closes the store
     * again.
     */
    private static Set<String> keys(HiddenAppsDatabase store) {
        Set<String> keys = new HashSet<>();
        store.open();
        for (AppInfo app : store.getApps()) {
            keys.add(app.getPackageName() + "/" + app.getActivityName());
        }
        store.close();
        return keys;
    }

    /** Starts the app; a locked one only after the lock screen returns 1001 to the activity. */
    public static void openApp(Activity activity, AppInfo app) {
        // Starts the lock screen for a result under request code 1002. The package and activity go
        // as extras, so the app can be started after unlocking.
        if (app.isLocked()) {
            activity.startActivityForResult(new Intent(activity, LockScreenActivity.class)
                    .putExtra("pkgName", app.getPackageName())
                    .putExtra("activityName", app.getActivityName()), 1002);
        } else {
            processAppResult(activity, app.getPackageName(), app.getActivityName());
        }
    }

    /** Starts the app's launch activity in a task of its own. */
    public static void processAppResult(Context context, String packageName, String activityName) {
        try {
            // NEW_TASK is required when the context is not an Activity; without it, startActivity
            // from such a context throws.
            context.startActivity(launchIntent(packageName, activityName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // A missing activity, such as that of an uninstalled app, is only logged.
            Log.e("LauncherUtils", "no activity " + packageName + "/" + activityName, e);
        }
    }

    public static void processAppResultWithActivity(Context context, Activity activity, String packageName,
                                                    String activityName) {
        try {
            // Started from the given activity, without NEW_TASK, so the app opens in the caller's
            // task.
            activity.startActivity(launchIntent(packageName, activityName));
        } catch (ActivityNotFoundException e) {
            Log.e("LauncherUtils", "no activity " + packageName + "/" + activityName, e);
        }
    }

    private static Intent launchIntent(String packageName, String activityName) {
        // Naming the class makes the intent go straight to that component.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(packageName, activityName);
    }

    /**
     * The icon of an app's activity (of the app when no activity is named) as the chosen icon
     * pack draws it; the app's own icon when the pack has none for it or no pack is chosen.
     */
    public static Drawable getPackIcon(Context context, String activityName, String packageName, Object unused,
                                       Object unused2) {
        PackageManager packageManager = context.getPackageManager();
        // The default is the launcher's own package. Like "SYSTEM", it means no pack, and both go
        // straight to the app's own icon.
        String pack = getSharedPrefs(context).getString("ICON_PACKAGE", context.getPackageName());
        if (!pack.equals(context.getPackageName()) && !pack.equals("SYSTEM")) {
            String drawable;
            // Under load's lock, so that a reader waits for the whole appfilter of the pack.
            synchronized (IconPackScanner.IconPackPrefs.class) {
                // Reloads the appfilter only when none is loaded or the chosen pack has changed;
                // otherwise the map from the last load is reused.
                if (!IconPackScanner.IconPackPrefs.loaded || !pack.equals(IconPackScanner.IconPackPrefs.currentPackage)) {
                    IconPackScanner.IconPackPrefs.load(context, pack);
                }
                // The key takes the appfilter form, for example
                // ComponentInfo{com.example.app/com.example.app.Main}.
                drawable = IconPackScanner.IconPackPrefs.icons.get("ComponentInfo{" + packageName + "/" + activityName + "}");
            }
            try {
                Resources resources = packageManager.getResourcesForApplication(pack);
                // A missing entry and a name the pack doesn't define both give 0, and the code
                // falls through to the app's own icon.
                int id = drawable == null ? 0 : resources.getIdentifier(drawable, "drawable", pack);
                if (id != 0) {
                    return resources.getDrawable(id, null);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // the pack is gone; show the app's own icon
            }
        }
        try {
            // A null or empty activity name falls back to the icon of the whole app.
            if (activityName != null && !activityName.isEmpty()) {
                return packageManager.getActivityIcon(new ComponentName(packageName, activityName));
            }
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package gets the platform's generic activity icon instead of an
            // exception.
            return packageManager.getDefaultActivityIcon();
        }
    }
}
