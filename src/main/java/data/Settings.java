/*
 * Wraps the private preferences file named PREFS_NAME. Most getters read fixed keys with a
 * default. The generic getInt, getString, saveInt and saveString methods take their keys from
 * string resources. One process-wide object sits in the static instance field, which the dialog
 * code reads directly. The typeface is cached with the asset path it came from, and reload drops
 * that cache along with the lazily filled flags and package names.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.alvaria.visionarylauncher.utils.AppState;

/**
 * The launcher's settings, read from the preferences file that every settings screen writes.
 * The int fields start at -1 and the package fields at null, meaning "not read yet"; the touch
 * handlers fill them on first use.
 */
public class Settings {
    public static final String PREFS_NAME = "com.alvaria.visionarylauncher";
    public static final String DEFAULT_TYPEFACE = "fonts/FjallaOne-Regular.ttf";
    /** 1 animates the widgets; 0 is the battery saver mode. */
    public static final String ANIMATION_MODE = "ANIMATION_MODE";

    /**
     * Assigned elsewhere; DialogBuilder.prepare and the forgot-password listener read it without a
     * null check, so it has to be set before they run.
     */
    public static Settings instance;

    public final Context context;
    public final SharedPreferences prefs;

    public int isDefaultBatteryChanged = -1;
    public String defaultBatteryActivityPkg;
    public int isDefaultClockChanged = -1;
    public String defaultClockActivityPkg;
    public int isDefaultCalenderChanged = -1;
    public String defaultCalenderActivityPkg;
    public int defaultMemoryChanged = -1;
    public String defaultMemoryActivityPkg;
    public int isTermConditionDialogOpen = -1;
    public int isLanguageChanged = -1;
    public int wallpaperBrightness;

    /**
     * Kept without a leading '#', as setFallbackColor stores it; it is returned only when no
     * THEME_COLOR is stored.
     */
    private String fallbackColor = "FFFFFF";
    private String typefacePath;
    private Typeface typeface;

    public Settings(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The resource id is resolved to its string, and that string is the preference key; def comes
     * back when the key is absent.
     */
    public int getInt(int resId, int def) {
        return prefs.getInt(context.getString(resId), def);
    }

    public String getString(int resId, String def) {
        return prefs.getString(context.getString(resId), def);
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so an
     * immediate getInt already sees the value.
     */
    public void saveInt(int resId, int value) {
        prefs.edit().putInt(context.getString(resId), value).apply();
    }

    public void saveString(int resId, String value) {
        prefs.edit().putString(context.getString(resId), value).apply();
    }

    /** Forgets the cached reads, so the next use reads the stored values again. */
    public void reload() {
        // Clearing typefacePath and typeface makes the next getTypeface load the asset again even
        // if the path is unchanged; wallpaperBrightness and fallbackColor keep their values.
        isDefaultBatteryChanged = -1;
        defaultBatteryActivityPkg = null;
        isDefaultClockChanged = -1;
        defaultClockActivityPkg = null;
        isDefaultCalenderChanged = -1;
        defaultCalenderActivityPkg = null;
        defaultMemoryChanged = -1;
        defaultMemoryActivityPkg = null;
        isTermConditionDialogOpen = -1;
        isLanguageChanged = -1;
        typefacePath = null;
        typeface = null;
    }

    public String getThemeColor() {
        return prefs.getString("THEME_COLOR", fallbackColor);
    }

    public void setFallbackColor(String color) {
        // Strips one leading '#': "#00BCD4" becomes "00BCD4", and "00BCD4" stays as it is; a null
        // colour throws here.
        fallbackColor = color.startsWith("#") ? color.substring(1) : color;
    }

    public Typeface getTypeface() {
        String path = prefs.getString("SELECTED_TYPEFACE", DEFAULT_TYPEFACE);
        // The stored path is checked on every call: repeat calls with the same path return the
        // cached object, and once SELECTED_TYPEFACE names another asset the next call builds a new
        // Typeface from it.
        if (typeface == null || !path.equals(typefacePath)) {
            typeface = Typeface.createFromAsset(context.getAssets(), path);
            typefacePath = path;
        }
        return typeface;
    }

    public int getMode() {
        // With nothing stored this is 1, so widgets animate unless battery saver mode has been
        // saved.
        return prefs.getInt(ANIMATION_MODE, 1);
    }

    public int getIconStyle() {
        return prefs.getInt("ICON_SHAPE_NUMBER", 1);
    }

    public String getLanguage() {
        return prefs.getString("LANGUAGE_CODE", "en");
    }

    public String getTemperatureUnit() {
        // The weather getters below read keys named by AppState constants and fall back to
        // AppState's defaults.
        return prefs.getString(AppState.TEMPERATURE_UNIT, AppState.DEFAULT_TEMPERATURE_UNIT);
    }

    public int getTemperature() {
        return prefs.getInt(AppState.TEMPERATURE_CELSIUS, AppState.DEFAULT_TEMPERATURE);
    }

    public int getMinTemp() {
        return prefs.getInt(AppState.TEMPERATURE_CELSIUS_MIN, AppState.DEFAULT_TEMPERATURE_MIN);
    }

    public int getMaxTemp() {
        return prefs.getInt(AppState.TEMPERATURE_CELSIUS_MAX, AppState.DEFAULT_TEMPERATURE_MAX);
    }

    public String getTopText() {
        return prefs.getString(AppState.CITY_NAME, AppState.DEFAULT_CITY_NAME);
    }

    public String getMidText() {
        return prefs.getString(AppState.WEATHER_DESCRIPTION, AppState.WEATHER_DEFAULT_DESCRIPTION);
    }

    // Only today's weather is fetched, so every forecast day shows today's range.
    public int getDay1MinTemp() {
        return getMinTemp();
    }

    public int getDay1MaxTemp() {
        return getMaxTemp();
    }

    public int getDay2MinTemp() {
        return getMinTemp();
    }

    public int getDay2MaxTemp() {
        return getMaxTemp();
    }

    public int getDay3MinTemp() {
        return getMinTemp();
    }

    public int getDay3MaxTemp() {
        return getMaxTemp();
    }

    public int getDay4MinTemp() {
        return getMinTemp();
    }

    public int getDay4MaxTemp() {
        return getMaxTemp();
    }

    public int getDay5MinTemp() {
        return getMinTemp();
    }

    public int getDay5MaxTemp() {
        return getMaxTemp();
    }

    /** No id is kept between runs: an IdGenerator starts with no id generated. */
    public Object getStoredValue() {
        return "";
    }

    public int getStoredNumber() {
        return Integer.MIN_VALUE;
    }
}
