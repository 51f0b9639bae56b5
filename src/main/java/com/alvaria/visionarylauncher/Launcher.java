/*
 * The launcher activity. onCreate stores itself and the screen measures in statics that other
 * classes read, creates Settings, and builds a root holding the page pager and a hidden overlay
 * for dialogs, opening on the dashboard. Between onStart and onStop, a receiver passes time,
 * battery, Wi-Fi and Bluetooth broadcasts to the widgets in ViewRegistry. onResume reapplies
 * settings when an AppState flag is set or the stored look has changed, and recreates the activity
 * after a language change.
 */
package com.alvaria.visionarylauncher;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alvaria.visionarylauncher.setting.wallpaper.WallpaperActivity;
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;

import app.drawer.ListDrawerView;
import app.launcher.widgets.MenuBuilder;
import app.music.MusicController;
import app.pages.LauncherPagesAdapter;
import data.AppUtils;
import data.Settings;
import data.ViewRegistry;

/**
 * The home screen: a pager of four pages (weather, music, the dashboard and the app drawer) over
 * the wallpaper, with a layer on top for the launcher's dialogs.
 */
public class Launcher extends AppCompatActivity {
    /**
     * Set in onCreate; other classes use it as their context and to reach the pager and overlay.
     */
    public static Launcher instance;
    public static int screenWidth;
    public static int screenHeight;
    public static int padding;
    /**
     * Example: a width of 1080 px gives padding 12 and unitSize 18.
     */
    public static int unitSize;
    public static RelativeLayout rootView;
    /** The theme colour the home screen shows. */
    public static String themeColor;
    /** Placeholders for two encoded links, read only through TextCodec.decode. */
    public static final String firstEncodedUrl = "ENCODED-LINK-1";
    public static final String secondEncodedUrl = "ENCODED-LINK-2";

    public final ArrayList<RelativeLayout> pages = new ArrayList<>();
    public RelativeLayout overlay;
    private ViewPager pager;
    private String appliedLook;

    /**
     * Each widget is checked for null, so a broadcast for a widget not in the registry is ignored.
     */
    private final BroadcastReceiver widgetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ViewRegistry registry = ViewRegistry.getInstance();
            // String.valueOf turns a null action into the text "null", which matches no branch and
            // falls to the clock and calendar update.
            String action = String.valueOf(intent.getAction());
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                if (registry.batteryView != null) {
                    registry.batteryView.updateLevel();
                    registry.batteryView.updateLevelPath();
                    registry.batteryView.invalidate();
                }
            } else if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    || action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                if (registry.statusView != null) {
                    registry.statusView.updateStatus();
                    registry.statusView.invalidate();
                }
            } else {
                if (registry.clockView != null) {
                    registry.clockView.updateTime();
                    registry.clockView.invalidate();
                }
                if (registry.calendarView != null) {
                    registry.calendarView.refresh();
                    registry.calendarView.invalidate();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        padding = screenWidth / 90;
        unitSize = screenWidth / 60;
        // Settings must exist before anything below reads Settings.instance, the page adapter
        // included.
        Settings.instance = new Settings(this);
        LauncherUtils.applyPreferences(this, Settings.instance.prefs);
        // Clearing drops views registered by an earlier instance, so broadcasts reach only the
        // views this instance builds.
        ViewRegistry.getInstance().clear();

        rootView = new RelativeLayout(this);
        setContentView(rootView);
        pager = new ViewPager(this);
        pager.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rootView.addView(pager);
        // The overlay is added after the pager so it draws on top; being clickable, it keeps
        // touches from reaching the pager while a dialog shows.
        overlay = new RelativeLayout(this);
        overlay.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        overlay.setClickable(true);
        overlay.setVisibility(View.GONE);
        rootView.addView(overlay);

        pager.setAdapter(new LauncherPagesAdapter(this));
        // Pages are indexed 0 to 3 as weather, music, dashboard, drawer, so 2 opens the dashboard.
        pager.setCurrentItem(2);
        themeColor = Settings.instance.getThemeColor();
        // This is the baseline that onResume compares against to notice a changed typeface, font
        // size or mode.
        appliedLook = currentLook();
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Because the receiver lives only from onStart to onStop, widgets update only while the
        // launcher is visible; the sticky battery broadcast is delivered at registration, giving
        // the current level at once.
        registerReceiver(widgetReceiver, filter);
    }

    @Override
    protected void onStop() {
        unregisterReceiver(widgetReceiver);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before recreating, or the new instance would recreate again.
        if (Settings.instance.prefs.getBoolean("IS_LANGUAGE_CHANGED", false)) {
            Settings.instance.prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", false).apply();
            recreateLauncher();
            return;
        }
        ViewRegistry registry = ViewRegistry.getInstance();
        if (registry.storageView != null) {
            registry.storageView.refreshStorageInfo();
            registry.storageView.invalidate();
        }
        registry.refreshWeather();
        // All flags are read first and then reset, so one batch of changes triggers a single
        // applySettings.
        boolean changed = AppState.themeChanged || AppState.iconPackChanged
                || AppState.hiddenAppsChanged || AppState.lockedAppsChanged;
        AppState.themeChanged = false;
        AppState.iconPackChanged = false;
        AppState.hiddenAppsChanged = false;
        AppState.lockedAppsChanged = false;
        AppState.wallpaperApplied = false;
        // The look string also catches changes to typeface, font size or mode made without any
        // flag.
        if (changed || !currentLook().equals(appliedLook)) {
            applySettings();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1002 answered with result code 1001 and data counts; its extras name the
        // package and activity to process.
        if (requestCode == 1002 && resultCode == 1001 && data != null) {
            LauncherUtils.processAppResult(this, data.getStringExtra("pkgName"), data.getStringExtra("activityName"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MusicController.PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Songs are loaded only once the user grants the permission that MusicController asked
            // for.
            MenuBuilder.getInstance().musicController.loadSongs();
        }
    }

    @Override
    public void onBackPressed() {
        // The home screen stays; back only closes the launcher's dialogs.
        if (overlay.getVisibility() == View.VISIBLE) {
            // Otherwise back does nothing, so the home screen is never left this way.
            AppUtils.closeDialog();
        }
    }

    public ViewPager getViewPager() {
        return pager;
    }

    /** Codes: 1 swipe up, 2 swipe left, 3 swipe right, 4 swipe down, 5 press, 6 long press. */
    public void handleGesture(int code) {
        // Example: swipe left on page 3 stays on 3, swipe right on 0 stays on 0; a swipe up jumps
        // straight to the drawer.
        int page = pager.getCurrentItem();
        switch (code) {
            case 1:
                pager.setCurrentItem(3);
                break;
            case 2:
                pager.setCurrentItem(Math.min(page + 1, 3));
                break;
            case 3:
                pager.setCurrentItem(Math.max(page - 1, 0));
                break;
            case 4:
                startActivity(new Intent(this, WallpaperActivity.class));
                break;
            case 5:
                AppUtils.openSettings();
                break;
            case 6:
                // A long press closes any dialog and returns to the dashboard.
                closeOverlay();
                pager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    public void closeOverlay() {
        // The dialog's views are discarded, so each dialog adds fresh content.
        overlay.removeAllViews();
        overlay.setVisibility(View.GONE);
    }

    /** Goes back to the default look of the home screen. */
    public void resetSettings() {
        // With the keys removed, the defaults read with them apply when applySettings reloads.
        Settings.instance.prefs.edit()
                .remove("THEME_COLOR")
                .remove("SELECTED_TYPEFACE")
                .remove("FONT_SIZE")
                .remove(Settings.ANIMATION_MODE)
                .apply();
        applySettings();
    }

    /** Shows the stored colour, typeface, animation mode and app list on the home screen. */
    public void applySettings() {
        Settings settings = Settings.instance;
        // Reloading first makes the getters below return what was just stored.
        settings.reload();
        themeColor = settings.getThemeColor();
        ViewRegistry registry = ViewRegistry.getInstance();
        registry.setThemeColor(themeColor);
        registry.setTypeface(settings.getTypeface());
        // Mode 1 turns spinning on; any other mode turns it off.
        registry.setSpinning(settings.getMode() == 1);
        refreshGrid();
        // Updating the baseline keeps the next onResume from applying the same settings again.
        appliedLook = currentLook();
    }

    /**
     * The drawer must have been stored as a tag of rootView under this id before this is called.
     */
    public void refreshGrid() {
        ((ListDrawerView) rootView.getTag(R.id.appListDrawer)).loadApps();
    }

    public void refreshViews() {
        // Only the typeface and texts are refreshed here; colour and mode stay as they are.
        ViewRegistry.getInstance().setTypeface(Settings.instance.getTypeface());
        ViewRegistry.getInstance().reloadTexts();
    }

    public void recreateLauncher() {
        // Clearing first means the registry holds no views of this instance once the new one
        // builds its own.
        ViewRegistry.getInstance().clear();
        recreate();
    }

    /**
     * Typeface name, font size (default 10) and mode are joined with "/", so a change in any one
     * of them yields a different string.
     */
    private String currentLook() {
        Settings settings = Settings.instance;
        return settings.prefs.getString("SELECTED_TYPEFACE", Settings.DEFAULT_TYPEFACE) + "/"
                + settings.prefs.getInt("FONT_SIZE", 10) + "/" + settings.getMode();
    }
}
