package data;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;


import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.bindappactivity.BindAppActivity;
import com.alvaria.visionarylauncher.setting.SettingActivity;
import com.alvaria.visionarylauncher.utils.LauncherUtils;
import com.alvaria.visionarylauncher.weatheractivity.WeatherActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import model.LaunchItem;

/**
 * What the home screen's views and handlers ask of the launcher: starting apps and screens,
 * readings of the device, formatting, and the launcher's dialog layer.
 */
public final class AppUtils {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private AppUtils() {
    }

    /** Starts the app of the package; nothing happens when it has no launch screen. */
    public static void launchApp(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return;
        }
        Intent intent = Launcher.instance.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Launcher.instance.startActivity(intent);
        }
    }

    public static void launchItem(LaunchItem item, View source) {
        launchApp(item.packageName);
    }

    /** "BIND_VIEW" opens the app picker for the widget the request names. */
    public static void postAction(BindRequest request, String action) {
        if ("BIND_VIEW".equals(action)) {
            startScreen(new Intent(Launcher.instance, BindAppActivity.class).putExtra("BIND_VIEW", request.key));
        }
    }

    public static boolean isCharging() {
        Intent battery = Launcher.instance.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** Bytes in the largest 1024-based unit that keeps the number at 1 or more, e.g. "59.6 GB". */
    public static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    public static int toFahrenheit(int celsius) {
        return Math.round(celsius * 9 / 5f + 32);
    }

    /** Short weekday name of the day n days from today. */
    public static String getDayName(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.getTime());
    }

    public static boolean isWifiOn() {
        WifiManager wifi = (WifiManager) Launcher.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    /** A tap on the central dial opens the Wi-Fi settings. */
    public static void openWifiSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
            Launcher.instance.startActivity(intent);
        }
    }

    /** The month name as the calendar shows it, in capitals like its weekday labels. */
    public static String formatText(String month) {
        return month.toUpperCase(Locale.ENGLISH);
    }

    /** A font size of 0 keeps the given size. */
    public static void styleText(TextView view, int size, int fontSize, String colorHex, Typeface typeface, int style) {
        LauncherUtils.setTextStyle(view, size, fontSize == 0 ? 10 : fontSize, colorHex, typeface, style);
    }

    public static void applyBackground(View view, String strokeHex, int strokeWidth, int radius) {
        LauncherUtils.setRoundedBorder(view, "00000000", strokeHex, strokeWidth, radius);
    }

    public static void openSettings() {
        startScreen(new Intent(Launcher.instance, SettingActivity.class));
    }

    public static boolean isInternetAvailable() {
        return LauncherUtils.isNetworkAvailable(Launcher.instance);
    }

    /** The weather screen, where the weather is fetched and its city and unit chosen. */
    public static void openOnlinePage() {
        startScreen(new Intent(Launcher.instance, WeatherActivity.class));
    }

    /** Shows a dialog on top of the launcher's dialog layer. */
    public static void showDialog(View container, String tag) {
        container.setTag(tag);
        RelativeLayout layer = Launcher.instance.overlay;
        layer.addView(container);
        layer.setVisibility(View.VISIBLE);
    }

    /** Closes the top dialog, and the layer with the last one. */
    public static void closeDialog() {
        RelativeLayout layer = Launcher.instance.overlay;
        if (layer.getChildCount() > 0) {
            layer.removeViewAt(layer.getChildCount() - 1);
        }
        if (layer.getChildCount() == 0) {
            layer.setVisibility(View.GONE);
        }
    }

    /** Stores a value for one of the launcher's prompts (slot 0: rate the app, 1 no more, 3 rated). */
    public static void savePreference(int slot, int value) {
        Settings.instance.prefs.edit().putInt("PROMPT_" + slot, value).apply();
    }

    public static void applyColors(String statusArgb, String navigationArgb) {
        LauncherUtils.setSystemBarColors(Launcher.instance, statusArgb, navigationArgb);
    }

    private static void startScreen(Intent intent) {
        Launcher.instance.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
