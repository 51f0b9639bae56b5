package com.alvaria.visionarylauncher.utils;

import android.widget.RelativeLayout;

import data.ViewRegistry;

/**
 * State shared by the launcher and its screens: the weather preference keys and their defaults,
 * and the flags one screen raises for another to act on.
 */
public final class AppState {
    public static final String CITY_NAME = "CITY_NAME";
    public static final String WEATHER_DESCRIPTION = "WEATHER_DESCRIPTION";
    public static final String TEMPERATURE_UNIT = "TEMPERATURE_UNIT";
    public static final String TEMPERATURE_CELSIUS = "TEMPERATURE_CELSIUS";
    public static final String TEMPERATURE_CELSIUS_MIN = "TEMPERATURE_CELSIUS_MIN";
    public static final String TEMPERATURE_CELSIUS_MAX = "TEMPERATURE_CELSIUS_MAX";
    public static final String LAST_UPDATED = "LAST_UPDATED";
    public static final String CACHE_LAST_UPDATED = "CACHE_LAST_UPDATED";
    public static final String IS_CITY_SET = "IS_CITY_SET";

    public static final String DEFAULT_CITY_NAME = "London";
    public static final String WEATHER_DEFAULT_DESCRIPTION = "-";
    public static final String DEFAULT_TEMPERATURE_UNIT = "C";
    public static final String DEFAULT_LAST_UPDATED = "-";
    public static final int DEFAULT_TEMPERATURE = 0;
    public static final int DEFAULT_TEMPERATURE_MIN = 0;
    public static final int DEFAULT_TEMPERATURE_MAX = 0;
    /** Placeholder: no key for the weather service ships with this source. */
    public static final String WEATHER_API_KEY = "WEATHER_API_KEY";

    /** The city dialog of the weather screen. */
    public static RelativeLayout dialogLayout;
    /** Recolours the running launcher when a theme colour is applied. */
    public static ViewRegistry themeReceiver = ViewRegistry.getInstance();

    public static boolean finishPending, restartPending, reloadPending, refreshPending, closePending;
    public static boolean backgroundWorkPending;
    public static boolean closeActivities, refreshWallpapers;
    public static boolean wallpaperScreenFlag, wallpaperApplied;
    public static boolean themeChanged;
    public static boolean skipAppLock, lockedAppsChanged;
    public static boolean skipAuthentication, hiddenAppsChanged;
    public static boolean iconPackChanged;

    private AppState() {
    }
}
