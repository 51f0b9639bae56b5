/*
 * Shows the weather screen for the saved city and keeps it current. initSettings reads the screen
 * size, typeface and cached weather from shared preferences. onCreate then builds the title bar,
 * the current-weather block and three tappable rows in code, and starts a WeatherFetchTask when
 * the cached data is more than two hours old. The task downloads the city's weather JSON off the
 * main thread. Back on the main thread it stores the result through saveWeatherJson, passes it to
 * the city dialog through showCityResult, or does both, as its two flags choose. Temperatures are
 * saved in Celsius and converted for display from the saved unit. The static views and context
 * fields are shared with the static helpers and the nested task, and they are set only once
 * onCreate has run.
 */
package com.alvaria.visionarylauncher.weatheractivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

public class WeatherActivity extends AppCompatActivity {

    /**
     * Set in initSettings to the newest instance, so the static helpers and the nested task can
     * reach the activity without holding a reference to it.
     */
    public static Context appContext;
    public static Activity activity;
    static SharedPreferences preferences;

    /**
     * Containers for the lower line of each settings row, created by the add*Row methods and null
     * until onCreate has built the bottom section.
     */
    public static LinearLayout refreshRowLayout, tempUnitRowLayout, changeCityRowLayout;
    public static Typeface typeface;
    /**
     * Hex colour string without a leading '#', read from THEME_COLOR with defaultThemeColor as the
     * fallback.
     */
    public static String themeColor;
    final int defaultMode = 1;
    /**
     * Six hex digits without '#', the fallback when no theme colour has been saved.
     */
    final String defaultThemeColor = "000000";
    /**
     * Parsed with Color.parseColor for the border under the title bar and for the one-pixel
     * divider above each row.
     */
    final String dividerColor = "#E8E8E8";
    /**
     * Built in code and kept static so saveWeatherJson, refreshTemperatureText and
     * updateWeatherFromJson can rewrite them. Those methods null-check them because they stay null
     * until this activity has built its layout.
     */
    public static TextView lastUpdatedText, cityNameText;
    public static TextView tempUnitLabel, lastRefreshLabel, headerCityText, rangeText, descriptionText, temperatureText;
    /**
     * Sizes in pixels. screenHeight excludes the status bar, and sizeUnit is a fortieth of the
     * width, used as the spacing step; a 1080 px wide screen gives 27.
     */
    int screenWidth, screenHeight, sizeUnit, fontSize;
    /**
     * Copies of the cached weather, filled from preferences in initSettings and empty before that.
     */
    String cityName = "", weatherDescription = "", tempUnit = "";
    /**
     * Saved Celsius value. addWeatherInfo overwrites it with the Fahrenheit figure when the unit
     * is not "C".
     */
    int temperature;
    /**
     * Overlay shown by WeatherFetchTask while a request runs and hidden again when the request
     * ends.
     */
    static RelativeLayout progressLayout;
    /**
     * Set only by showCityResult, and only when a body parses and carries a "name" field.
     */
    static String lastWeatherJson = "";

    private void initSettings() {

        // Must run before setContentView, because a window feature can't be requested after
        // content has been added; this is why onCreate calls initSettings first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appContext = this;
        activity = this;
        preferences = getSharedPreferences("com.alvaria.visionarylauncher", MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The status bar height is removed so that vertical positions computed from screenHeight
        // fit the area below it.
        screenHeight = getResources().getDisplayMetrics().heightPixels - LauncherUtils.getStatusBarHeight(appContext);
        // For example, 1080 / 40 = 27 px per unit, which is used for margins and offsets across
        // the screen.
        sizeUnit = screenWidth / 40;
        themeColor = preferences.getString("THEME_COLOR", defaultThemeColor);
        String selectedTypeFace = preferences.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        typeface = Typeface.createFromAsset(activity.getAssets(), selectedTypeFace);
        fontSize = preferences.getInt("FONT_SIZE", 10);
        LauncherUtils.applyPreferences(activity, preferences);

        // From API 23 the light-status-bar flag turns the status icons dark, so they stay visible
        // on the white bars set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int newUiOptions = activity.getWindow().getDecorView().getSystemUiVisibility();
            newUiOptions = newUiOptions | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);

            activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 and 22 can't request dark icons, so only the bar-background flag and the
            // white colours are applied; the flag is required for setStatusBarColor to take
            // effect. Below API 21 the window is left unchanged.
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#FFFFFF"));
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        // These are the cached values shown straight away. On first run, before any fetch has
        // stored data, the AppState defaults are used.
        cityName = preferences.getString(AppState.CITY_NAME, AppState.DEFAULT_CITY_NAME);
        weatherDescription = preferences.getString(AppState.WEATHER_DESCRIPTION, AppState.WEATHER_DEFAULT_DESCRIPTION);
        tempUnit = preferences.getString(AppState.TEMPERATURE_UNIT, AppState.DEFAULT_TEMPERATURE_UNIT);
        temperature = preferences.getInt(AppState.TEMPERATURE_CELSIUS, AppState.DEFAULT_TEMPERATURE);
    }

    private void initWeatherDialog() {
        // Stored in the shared AppState field, where onBackPressed looks for it; the dialog starts
        // hidden.
        AppState.dialogLayout = findViewById(R.id.weatherActivityDialogLayout);
        AppState.dialogLayout.setOnClickListener(new DialogLayoutClickListener(this));
        AppState.dialogLayout.setVisibility(View.GONE);
    }

    private void initProgressBar() {
        // Also stored statically, so WeatherFetchTask can show and hide it without a reference to
        // the activity.
        progressLayout = findViewById(R.id.weatherProgBarLay);
        progressLayout.setOnClickListener(new ProgressLayoutClickListener(this));
    }

    /**
     * Back closes one layer at a time: the progress overlay first, then the dialog, and it
     * finishes the activity only when neither is visible. Hiding the overlay does not cancel a
     * running task, whose onPostExecute still runs.
     */
    @Override
    public void onBackPressed() {
        if (progressLayout != null && progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
            return;
        } else if(AppState.dialogLayout != null && AppState.dialogLayout.getVisibility() == View.VISIBLE) {
            AppState.dialogLayout.setVisibility(View.GONE);
            return;
        }
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The build order matters: settings and window features, then the content view, then the
        // code-built views, and only then the network fetch. When the cache is fresh, no request
        // is made and the cached values stay on screen.
        super.onCreate(savedInstanceState);

        initSettings();

        setContentView(R.layout.activity_weather);

        RelativeLayout layout = findViewById(R.id.weatherBackground);
        layout.setBackgroundColor(Color.WHITE);

        initWeatherDialog();
        initProgressBar();

        addTitleBar(appContext, layout);

        addWeatherInfo(layout);

        addBottomSection(layout);

        // The task is created with save on and dialog off, so the result is written to preferences
        // and the texts without touching the city dialog. The city comes from the cached
        // CITY_NAME.
        if (isCacheStale(preferences)) {
            new WeatherFetchTask(appContext, preferences, true, false).execute(cityName);
        }
    }

    /* Method to inflate UI elements and set attributes */
    private void addWeatherInfo(RelativeLayout layout) {
        // A centred horizontal row holding the location icon and the city name, placed 10 size
        // units from the top (270 px on a 1080 px wide screen).
        LinearLayout addressLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        addressLayout.setLayoutParams(layoutParams);
        addressLayout.setGravity(Gravity.CENTER);
        addressLayout.setOrientation(LinearLayout.HORIZONTAL);
        addressLayout.setY(sizeUnit * 10);
        layout.addView(addressLayout);

        ImageView iconImg = new ImageView(appContext);
        // A square icon a fourteenth of the width wide, so 1080 / 14 = 77 px after integer
        // division.
        iconImg.setLayoutParams(new RelativeLayout.LayoutParams(
                screenWidth / 14,
                screenWidth / 14));
        iconImg.setImageResource(R.drawable.location);

        addressLayout.addView(iconImg);
        iconImg.setColorFilter(Color.BLACK);

        headerCityText = new TextView(appContext);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerCityText.setLayoutParams(layoutParams1);
        headerCityText.setGravity(Gravity.CENTER);
        headerCityText.setText(cityName);
        headerCityText.setTextColor(Color.BLACK);
        LauncherUtils.setTextStyle(headerCityText, 20, fontSize, "000000", typeface, 0);
        addressLayout.addView(headerCityText);

        temperatureText = new TextView(appContext);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        temperatureText.setLayoutParams(layoutParams2);
        temperatureText.setGravity(Gravity.CENTER);
        // Placed a sixth of the usable height plus 5 units down; with a height of 2000 and a width
        // of 1080 this is 333.33 + 135 = 468.33 px.
        temperatureText.setY(screenHeight / 6.0F + sizeUnit * 5);
        LauncherUtils.setTextStyle(temperatureText, 100, fontSize, "000000", typeface, 0);
        layout.addView(temperatureText);
        // "C" in any case is shown as saved. Any other unit is converted, which also leaves the
        // field holding the Fahrenheit value.
        if ("C".equalsIgnoreCase(tempUnit)) {
            temperatureText.setText(temperature + "\u00b0" + tempUnit);
        } else {
            temperature = LauncherUtils.toFahrenheit(temperature);
            temperatureText.setText(temperature + "\u00b0" + tempUnit);
        }

        descriptionText = new TextView(appContext);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descriptionText.setLayoutParams(layoutParams3);
        descriptionText.setText(weatherDescription);
        descriptionText.setGravity(Gravity.CENTER);
        // Placed below the temperature: a sixth plus a fifth of the height plus 10 units, or
        // 333.33 + 400 + 270 = 1003.33 px for a 2000 by 1080 screen.
        descriptionText.setY(screenHeight / 6.0F + screenHeight / 5.0F + sizeUnit * 10);
        LauncherUtils.setTextStyle(descriptionText, 20, fontSize, "000000", typeface, 0);
        layout.addView(descriptionText);

        // Min and max are read straight from preferences in Celsius. saveWeatherJson and
        // updateWeatherFromJson derive them from the current temperature when a fetch is stored.
        int minTemperature = preferences.getInt(AppState.TEMPERATURE_CELSIUS_MIN, AppState.DEFAULT_TEMPERATURE_MIN);
        int maxTemperature = preferences.getInt(AppState.TEMPERATURE_CELSIUS_MAX, AppState.DEFAULT_TEMPERATURE_MAX);

        rangeText = new TextView(appContext);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rangeText.setLayoutParams(layoutParams4);
        rangeText.setGravity(Gravity.CENTER);
        rangeText.setTextColor(Color.WHITE);
        // Placed one icon height below the description, using integer division: 333 + 400 + 77 +
        // 270 = 1080 px for a 2000 by 1080 screen.
        rangeText.setY(screenHeight / 6 + screenHeight / 5 + screenWidth / 14 + sizeUnit * 10);
        LauncherUtils.setTextStyle(rangeText, 22, fontSize, "000000", typeface, 0);
        layout.addView(rangeText);
        // Uses the same unit test as the temperature text, converting each bound separately before
        // joining them with " - ".
        if ("C".equalsIgnoreCase(tempUnit)) {
            rangeText.setText(minTemperature + " - " + maxTemperature + "\u00b0" + tempUnit);
        } else {
            rangeText.setText(LauncherUtils.toFahrenheit(minTemperature) + " - "
                    + LauncherUtils.toFahrenheit(maxTemperature) + "\u00b0" + tempUnit);
        }
    }

    /* Method to add tile to update weather data */
    private void addRefreshRow(RelativeLayout layout, LinearLayout guiLayout, int rowHeight) {
        // Each row first adds a one-pixel divider above itself. A row is as wide as the screen
        // minus 4 units and a third of rowHeight tall, minus a two-hundredth of the width; for
        // 2000 by 1080 that is 972 by 222 - 5 = 217 px.
        addDivider(guiLayout, appContext, (screenWidth - sizeUnit * 4));
        LinearLayout refreshLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams refreshLayoutParams = new LinearLayout.LayoutParams(screenWidth - sizeUnit * 4, rowHeight / 3 - screenWidth / 200);
        refreshLayout.setLayoutParams(refreshLayoutParams);
        refreshLayout.setGravity(Gravity.CENTER);
        refreshLayout.setOrientation(LinearLayout.VERTICAL);
        guiLayout.addView(refreshLayout);
        // The listener gets the activity and the root layout, the same pair that the other two row
        // listeners receive.
        refreshLayout.setOnClickListener(new RefreshClickListener(this, layout));

        TextView refreshText = new TextView(appContext);
        // The title takes three fifths of a row less 3 px: (222 - 3) * 3 / 5 = 131 px for a 2000
        // px tall screen.
        LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (rowHeight / 3 - 3) * 3 / 5);
        refreshText.setLayoutParams(linParam);
        refreshText.setText(appContext.getResources().getString(R.string.refresh));
        refreshText.setPadding(20,0,0,0);
        refreshText.setGravity(Gravity.BOTTOM);
        refreshText.setEllipsize(TextUtils.TruncateAt.END);
        refreshText.setMaxLines(1);
        LauncherUtils.setTextStyle(refreshText, 20, fontSize, "000000", typeface, 0);
        refreshLayout.addView(refreshText);

        refreshRowLayout = new LinearLayout(appContext);
        // The detail line takes the other two fifths: (222 - 3) * 2 / 5 = 87 px for the same
        // screen.
        LinearLayout.LayoutParams refreshRowLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (rowHeight / 3 - 3) * 2 / 5);
        refreshRowLayout.setLayoutParams(refreshRowLayoutParams);
        refreshRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        refreshLayout.addView(refreshRowLayout);

        lastRefreshLabel = new TextView(appContext);
        LinearLayout.LayoutParams lastRefreshLabelParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lastRefreshLabelParams.setMargins(25, 0,0,0);
        lastRefreshLabel.setLayoutParams(lastRefreshLabelParams);
        lastRefreshLabel.setText(appContext.getResources().getString(R.string.lastRefresh));
        lastRefreshLabel.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.setTextStyle(lastRefreshLabel, 12, fontSize, "80000000", typeface, 0);
        refreshRowLayout.addView(lastRefreshLabel);

        // LAST_UPDATED is written together with CACHE_LAST_UPDATED whenever a fetch is stored, so
        // this shows the time of the last stored fetch.
        String lastUpdated = preferences.getString(AppState.LAST_UPDATED, AppState.DEFAULT_LAST_UPDATED);

        lastUpdatedText = new TextView(appContext);
        LinearLayout.LayoutParams lastUpdatedTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lastUpdatedTextParams.setMargins(10,0,0,0);
        lastUpdatedText.setLayoutParams(lastUpdatedTextParams);
        lastUpdatedText.setText(lastUpdated);
        lastUpdatedText.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.setTextStyle(lastUpdatedText, 12, fontSize, "80000000", typeface, 0);
        refreshRowLayout.addView(lastUpdatedText);
    }

    /* Method to add tile to change city of weather data */
    private void addChangeCityRow(RelativeLayout layout, LinearLayout guiLayout, int rowHeight) {
        // Same divider and row geometry as the refresh row, so the three rows line up.
        addDivider(guiLayout, appContext, (screenWidth - sizeUnit * 4));
        LinearLayout changeCityLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams changeCityLayoutParams = new LinearLayout.LayoutParams(screenWidth - sizeUnit * 4, rowHeight / 3 - screenWidth / 200);
        changeCityLayout.setLayoutParams(changeCityLayoutParams);
        changeCityLayout.setGravity(Gravity.CENTER);
        guiLayout.addView(changeCityLayout);
        changeCityLayout.setOrientation(LinearLayout.VERTICAL);
        changeCityLayout.setOnClickListener(new ChangeCityClickListener(this, layout));

        TextView changeCityText = new TextView(appContext);
        LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (rowHeight / 3 - 3) * 3 / 5);
        changeCityText.setLayoutParams(linParam);
        changeCityText.setText(appContext.getResources().getString(R.string.changeCity));
        changeCityText.setPadding(20,0,0,0);
        changeCityText.setGravity(Gravity.BOTTOM);
        changeCityText.setEllipsize(TextUtils.TruncateAt.END);
        changeCityText.setMaxLines(1);
        LauncherUtils.setTextStyle(changeCityText, 20, fontSize, "000000", typeface, 0);

        changeCityLayout.addView(changeCityText);

        changeCityRowLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams changeCityRowLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (rowHeight / 3 - 3) * 2 / 5);
        changeCityRowLayout.setLayoutParams(changeCityRowLayoutParams);
        changeCityRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        changeCityLayout.addView(changeCityRowLayout);

        // Shows the cached city. updateWeatherFromJson rewrites this text; saveWeatherJson does
        // not.
        cityNameText = new TextView(appContext);
        LinearLayout.LayoutParams cityNameTextParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        cityNameTextParams.setMargins(25,0,0,0);
        cityNameText.setLayoutParams(cityNameTextParams);
        cityNameText.setText(cityName);
        cityNameText.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.setTextStyle(cityNameText, 12, fontSize, "80000000", typeface, 0);
        changeCityRowLayout.addView(cityNameText);
    }

    /* Method to add tile to change temperature format to celsius or fahrenheit */
    private void addTempUnitRow(RelativeLayout layout, LinearLayout guiLayout, int rowHeight) {
        // Same divider and row geometry as the other two rows.
        addDivider(guiLayout, appContext, (screenWidth - sizeUnit * 4));
        LinearLayout unitLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams refreshLayoutParams = new LinearLayout.LayoutParams(screenWidth - sizeUnit * 4, rowHeight / 3 - screenWidth / 200);
        unitLayout.setLayoutParams(refreshLayoutParams);
        unitLayout.setGravity(Gravity.CENTER);
        unitLayout.setOrientation(LinearLayout.VERTICAL);
        guiLayout.addView(unitLayout);
        unitLayout.setOnClickListener(new TempUnitClickListener(this, layout));

        TextView unitText = new TextView(appContext);
        LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (rowHeight / 3 - 3) * 3 / 5);
        unitText.setLayoutParams(linParam);
        unitText.setText(appContext.getResources().getString(R.string.tempUnit));
        unitText.setEllipsize(TextUtils.TruncateAt.END);
        unitText.setMaxLines(1);
        unitText.setPadding(20,0,0,0);
        unitText.setGravity(Gravity.BOTTOM);
        LauncherUtils.setTextStyle(unitText, 20, fontSize, "000000", typeface, 0);
        unitLayout.addView(unitText);

        tempUnitRowLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams tempUnitRowLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (rowHeight / 3 - 3) * 2 / 5);
        tempUnitRowLayout.setLayoutParams(tempUnitRowLayoutParams);
        tempUnitRowLayout.setOrientation(LinearLayout.HORIZONTAL);
        unitLayout.addView(tempUnitRowLayout);

        tempUnitLabel = new TextView(appContext);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        llParams.setMargins(25,0,0,0);
        tempUnitLabel.setLayoutParams(llParams);
        // This check uses case-sensitive equals, so only an exact "C" selects the Celsius label.
        if ("C".equals(preferences.getString(AppState.TEMPERATURE_UNIT, AppState.DEFAULT_TEMPERATURE_UNIT))) {
            tempUnitLabel.setText(appContext.getResources().getString(R.string.celsius));
        } else {
            tempUnitLabel.setText(appContext.getResources().getString(R.string.fahrenheit));
        }
        tempUnitLabel.setGravity(Gravity.CENTER_VERTICAL);
        LauncherUtils.setTextStyle(tempUnitLabel, 12, fontSize, "80000000", typeface, 0);
        tempUnitRowLayout.addView(tempUnitLabel);
    }

    /* Function to add title bar */
    private void addTitleBar(Context context, RelativeLayout layout) {
        // The bar is an eighth of the width tall, 135 px on a 1080 px screen. The back icon is a
        // square of the same size with a quarter of that as padding (33 px).
        int textSize = screenWidth / 8;

        LinearLayout titleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(screenWidth, textSize);
        titleLayout.setLayoutParams(titleLayoutParams);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(titleLayout);

        int imgSize = textSize;
        int imgMargin = imgSize / 4;
        ImageView backImg = new ImageView(context);
        backImg.setLayoutParams(new LinearLayout.LayoutParams(imgSize, imgSize));
        backImg.setPadding(imgMargin, imgMargin, imgMargin, imgMargin);
        backImg.setImageResource(R.drawable.ic_back);
        titleLayout.addView(backImg);
        backImg.setOnClickListener(new BackClickListener(this));

        TextView titleText = new TextView(context);
        // The weight and the right margin equal to the icon size balance the icon on the left, so
        // the title sits centred across the screen.
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(screenWidth, textSize, 1.0F);
        titleTextParams.setMargins(0, 0, imgSize, 0);
        titleText.setLayoutParams(titleTextParams);
        titleText.setText(context.getResources().getString(R.string.weather));
        LauncherUtils.setTextStyle(titleText, 18, fontSize, "000000", typeface, 1);
        titleText.setGravity(Gravity.CENTER);
        titleLayout.addView(titleText);

        RelativeLayout borderBottomlayout = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams borderBottomlayoutParams = new RelativeLayout.LayoutParams(screenWidth, 1);
        borderBottomlayout.setLayoutParams(borderBottomlayoutParams);
        borderBottomlayout.setBackgroundColor(Color.parseColor(dividerColor));
        // A one-pixel border placed exactly at the bar's bottom edge.
        borderBottomlayout.setY(textSize);
        layout.addView(borderBottomlayout);
    }

    /* Method to inflate bottom section UI elements and set attributes */
    private void addBottomSection(RelativeLayout layout) {
        RelativeLayout layoutBottom = new RelativeLayout(appContext);
        RelativeLayout.LayoutParams linearLayoutParamsRelative = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutBottom.setLayoutParams(linearLayoutParamsRelative);
        // The rule is added to the params object already set on the view. It still applies because
        // that object is shared and layout runs later, so the rows are pinned to the bottom of the
        // screen.
        linearLayoutParamsRelative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutBottom.setGravity(Gravity.CENTER);
        layout.addView(layoutBottom);

        LinearLayout guiLayout = new LinearLayout(appContext);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        guiLayout.setLayoutParams(linearLayoutParams);
        guiLayout.setOrientation(LinearLayout.VERTICAL);
        guiLayout.setGravity(Gravity.CENTER);
        layoutBottom.addView(guiLayout);

        // The bottom section spans a third of the usable height, and each row takes a third of
        // that.
        int rowHeight = screenHeight / 3;
        // The call order fixes the top-to-bottom order of the rows: refresh, change city, then
        // unit.
        addRefreshRow(layout, guiLayout, rowHeight);
        addChangeCityRow(layout, guiLayout, rowHeight);
        addTempUnitRow(layout, guiLayout, rowHeight);
    }

    /* Method to show the city found for the entered name in the city dialog */
    private static void showCityResult(Context context, String json) {
        // The CityDialog views must already exist. An empty body, which the task returns for no
        // network or any failed request, shows the not-found state with the retry and input views.
        if (!json.equals("")) {
            try {
                JSONObject obj = new JSONObject(json);
                // A body that parses shows the returned "name" as the dialog title and reveals the
                // confirm controls.
                String city = obj.get("name").toString();
                CityDialog.titleText.setText(city);
                CityDialog.messageText.setText(context.getResources().getString(R.string.is_this_correct));
                CityDialog.confirmLayout.setVisibility(View.VISIBLE);
                CityDialog.progressView.setVisibility(View.GONE);
                CityDialog.retryLayout.setVisibility(View.GONE);
                lastWeatherJson = json;
            } catch (JSONException e) {
                // The recursive call passes "" and so always takes the else branch, going only one
                // level deep.
                e.printStackTrace();
                // A body that is not the city's weather is shown as a failed lookup.
                showCityResult(context, "");
            }
        } else {
            CityDialog.titleText.setText(context.getResources().getString(R.string.unableToFindCity));
            CityDialog.messageText.setText("");
            CityDialog.progressView.setVisibility(View.GONE);
            CityDialog.retryLayout.setVisibility(View.VISIBLE);
            CityDialog.inputLayout.setVisibility(View.VISIBLE);
        }
    }

    private static void saveWeatherJson(SharedPreferences preferences, String json) {
        // An empty body leaves preferences and views unchanged.
        if (!json.equals("")) {
            JSONObject obj;
            try {
                obj = new JSONObject(json);
                String city = obj.get("name").toString();
                String weatherMain = ((JSONObject) obj.getJSONArray("weather").get(0)).get("main").toString();
                // getInt truncates a decimal temperature toward zero, so 21.7 is saved as 21 and
                // -0.5 as 0.
                int temp = ((JSONObject) obj.get("main")).getInt("temp");
                int minTemp = LauncherUtils.getMinTemperature(temp);
                int maxTemp = LauncherUtils.getMaxTemperature(temp);
                Date date = Calendar.getInstance().getTime();
                // This is a 12-hour clock with an AM/PM marker in the English locale. isCacheStale
                // parses the same pattern, so the two formats must stay identical.
                @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                String dateOut = dateFormat.format(date.getTime());

                // Each put uses its own editor and apply(). The in-memory values change at once,
                // so later reads through the same preferences object, such as the unit and
                // LAST_UPDATED below, already see them.
                preferences.edit().putString(AppState.CITY_NAME, city).apply();
                preferences.edit().putString(AppState.WEATHER_DESCRIPTION, weatherMain).apply();
                preferences.edit().putInt(AppState.TEMPERATURE_CELSIUS, temp).apply();
                preferences.edit().putInt(AppState.TEMPERATURE_CELSIUS_MIN, minTemp).apply();
                preferences.edit().putInt(AppState.TEMPERATURE_CELSIUS_MAX, maxTemp).apply();
                preferences.edit().putString(AppState.CACHE_LAST_UPDATED, dateOut).apply();
                preferences.edit().putString(AppState.LAST_UPDATED, dateOut).apply();
                preferences.edit().putBoolean(AppState.IS_CITY_SET, true).apply();

                // The texts are updated only once this screen has built them. Unlike
                // updateWeatherFromJson, this method leaves the city name views untouched.
                if (lastUpdatedText != null && temperatureText != null && descriptionText != null && rangeText != null) {
                    String tempUnit = preferences.getString(AppState.TEMPERATURE_UNIT, AppState.DEFAULT_TEMPERATURE_UNIT);
                    if ("F".equalsIgnoreCase(tempUnit)) {
                        temp = LauncherUtils.toFahrenheit(temp);
                        minTemp = LauncherUtils.toFahrenheit(minTemp);
                        maxTemp = LauncherUtils.toFahrenheit(maxTemp);
                    }
                    temperatureText.setText(temp + "\u00b0" + tempUnit);
                    descriptionText.setText(weatherMain);
                    rangeText.setText(minTemp + " - " + maxTemp + "\u00b0" + tempUnit);
                    lastUpdatedText.setText(preferences.getString(AppState.LAST_UPDATED, AppState.DEFAULT_LAST_UPDATED));
                }

                // The flip plays after the new texts are set, so the new values are what shrinks
                // and grows back.
                flipViews(temperatureText, descriptionText, rangeText);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /* Fetches the current weather of a city from OpenWeatherMap in the background */
    public static class WeatherFetchTask extends AsyncTask<String, String, String> {
        /**
         * The task keeps the context passed in so that onPostExecute can hand it to showCityResult
         * for string resources.
         */
        @SuppressLint("StaticFieldLeak")
        Context context;
        SharedPreferences preferences;
        /**
         * savePrefs sends the result to saveWeatherJson and showDialog sends it to showCityResult;
         * both can be true, and saving runs first.
         */
        boolean savePrefs, showDialog;

        WeatherFetchTask(Context c, SharedPreferences s, boolean save, boolean dialog) {
            context = c;
            preferences = s;
            savePrefs = save;
            showDialog = dialog;
        }

        @Override
        protected String doInBackground(String... args) {
            // Without a network no request is made and "" is returned, which both consumers treat
            // as no result.
            if(LauncherUtils.isNetworkAvailable(context)) {
                HttpURLConnection connection = null;
                try {
                    // The city is URL-encoded so spaces and other characters survive the query
                    // string, and units=metric makes the temperature Celsius. String.valueOf turns
                    // a null argument into the text "null".
                    String urlString = "https://api.openweathermap.org/data/2.5/weather?q="
                            + URLEncoder.encode(String.valueOf(args[0]), "UTF-8")
                            + "&units=metric&APPID=" + AppState.WEATHER_API_KEY;
                    URL url = new URL(urlString);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();

                    // HttpURLConnection throws here for error statuses such as 404, so an unknown
                    // city ends in the catch block and the task returns "".
                    InputStream stream = connection.getInputStream();
                    BufferedReader reader;
                    // StandardCharsets exists from API 19; older devices name the charset by
                    // string instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        reader = new BufferedReader(
                                new InputStreamReader(stream, StandardCharsets.UTF_8));
                    } else {
                        reader = new BufferedReader(
                                new InputStreamReader(stream, ("UTF-8")));
                    }

                    // Lines are rejoined with a newline after each one, which does not affect JSON
                    // parsing.
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                        buffer.append("\n");
                    }

                    return buffer.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the stream and the socket, whether the read ended or failed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                return "";
            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work. The null check covers tasks
            // started before an activity has set the static overlay.
            if(progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String json) {
            // The overlay is hidden first, whatever the outcome, before the result is routed.
            if(progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }

            if(savePrefs) {
                saveWeatherJson(preferences, json);
            }

            if (showDialog) {
                showCityResult(context, json);
            }
        }
    }

    /**
     * Re-renders temperature and range from the saved Celsius values in the currently saved unit,
     * without any network request; the description text is left as it is.
     */
    public static void refreshTemperatureText(SharedPreferences preferences) {
        String tempUnit = preferences.getString(AppState.TEMPERATURE_UNIT, AppState.DEFAULT_TEMPERATURE_UNIT);
        int temperature = preferences.getInt(AppState.TEMPERATURE_CELSIUS, AppState.DEFAULT_TEMPERATURE);
        int minTemperature = preferences.getInt(AppState.TEMPERATURE_CELSIUS_MIN, AppState.DEFAULT_TEMPERATURE_MIN);
        int maxTemperature = preferences.getInt(AppState.TEMPERATURE_CELSIUS_MAX, AppState.DEFAULT_TEMPERATURE_MAX);

        // The texts are rewritten only if this screen has built them, but the flip below is
        // started either way.
        if (temperatureText != null && rangeText != null) {
            if ("C".equalsIgnoreCase(tempUnit)) {
                temperatureText.setText(temperature + "\u00b0" + tempUnit);
                rangeText.setText(minTemperature + " - " + maxTemperature + "\u00b0" + tempUnit);
            } else {
                temperatureText.setText(LauncherUtils.toFahrenheit(temperature) + "\u00b0" + tempUnit);
                rangeText.setText(LauncherUtils.toFahrenheit(minTemperature) + " - "
                        + LauncherUtils.toFahrenheit(maxTemperature) + "\u00b0" + tempUnit);
            }
        }

        WeatherActivity.flipViews(temperatureText, descriptionText, rangeText);
    }

    /**
     * Each view gets two 100 ms scaleX animators: one shrinks it from 1 to 0, and its end listener
     * starts the one that grows it back from 0 to 1. That makes 200 ms per view, and the three
     * views flip at the same time.
     */
    public static void flipViews(View temperatureText, View descriptionText, View rangeText) {
        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(temperatureText, "scaleX", 1f, 0f);
        ObjectAnimator scaleUp = ObjectAnimator.ofFloat(temperatureText, "scaleX", 0f, 1f);

        scaleDown.setInterpolator(new DecelerateInterpolator());
        scaleDown.setDuration(100);
        scaleUp.setDuration(100);
        scaleUp.setInterpolator(new AccelerateDecelerateInterpolator());

        // The grow animator starts only from the end callback, so the two halves never overlap on
        // the same view.
        scaleDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleUp.start();
            }
        });

        scaleDown.start();

        // Same two-step flip for the description view.
        ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(descriptionText, "scaleX", 1f, 0f);
        ObjectAnimator scaleUp2 = ObjectAnimator.ofFloat(descriptionText, "scaleX", 0f, 1f);

        scaleDown2.setInterpolator(new DecelerateInterpolator());
        scaleDown2.setDuration(100);
        scaleUp2.setDuration(100);
        scaleUp2.setInterpolator(new AccelerateDecelerateInterpolator());

        scaleDown2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleUp2.start();
            }
        });

        scaleDown2.start();

        // Same two-step flip for the range view.
        ObjectAnimator scaleDown3 = ObjectAnimator.ofFloat(rangeText, "scaleX", 1f, 0f);
        ObjectAnimator scaleUp3 = ObjectAnimator.ofFloat(rangeText, "scaleX", 0f, 1f);

        scaleDown3.setInterpolator(new DecelerateInterpolator());
        scaleDown3.setDuration(100);
        scaleUp3.setDuration(100);
        scaleUp3.setInterpolator(new AccelerateDecelerateInterpolator());

        scaleDown3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scaleUp3.start();
            }
        });

        scaleDown3.start();
    }

    /**
     * Adds a one-pixel-high strip of the given width to the vertical container; the screenWidth
     * parameter hides the field of the same name.
     */
    private void addDivider(LinearLayout layout, Context context, int screenWidth) {
        RelativeLayout borderTopLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams borderTopLayoutParams = new RelativeLayout.LayoutParams(screenWidth, 1);
        borderTopLayout.setLayoutParams(borderTopLayoutParams);
        borderTopLayout.setBackgroundColor(Color.parseColor(dividerColor));
        layout.addView(borderTopLayout);
    }

    /* Returns true when the cached weather is older than two hours or its time cannot be read */
    public static boolean isCacheStale(SharedPreferences preferences) {
        // The time comes from CACHE_LAST_UPDATED, falling back to the AppState default when no
        // fetch has been saved.
        String lastUpdated = preferences.getString(AppState.CACHE_LAST_UPDATED, AppState.DEFAULT_LAST_UPDATED);

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
            // The cutoff is now minus two hours, formatted and parsed back with the saved pattern
            // so both dates are compared at whole-second precision.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR, -2);
            Date date = calendar.getTime();
            @SuppressLint("SimpleDateFormat") DateFormat dateFormat2 = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
            String dateOut = dateFormat2.format(date);

            // For example, with now at 12:30:00 PM the cutoff is 10:30:00 AM. A save at 10:00:00
            // AM is earlier, so compareTo is positive and the cache is stale; a save at 11:00:00
            // AM gives a negative result and no refetch.
            Date d1 = dateFormat.parse(dateOut);
            Date d2 = dateFormat.parse(lastUpdated);

            // Equal times count as fresh, since only a strictly later cutoff returns true.
            return d1 != null && d1.compareTo(d2) > 0;
        } catch (ParseException e) {
            // A saved value that can't be parsed ends here and falls through to true, so a fetch
            // is started.
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Stores a weather body exactly as saveWeatherJson does and flips the same three texts. It
     * also rewrites both city name views, so it changes the screen only when all six static texts
     * exist.
     */
    public static void updateWeatherFromJson(SharedPreferences preferences, String json) {
        if (!json.equals("")) {
            JSONObject obj;
            try {
                obj = new JSONObject(json);
                String city = obj.get("name").toString();
                String weatherMain = ((JSONObject) obj.getJSONArray("weather").get(0)).get("main").toString();
                int temperature = ((JSONObject) obj.get("main")).getInt("temp");
                int minTemperature = LauncherUtils.getMinTemperature(temperature);
                int maxTemperature = LauncherUtils.getMaxTemperature(temperature);
                Date date = Calendar.getInstance().getTime();
                @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa", Locale.ENGLISH);
                String dateOut = dateFormat.format(date.getTime());

                preferences.edit().putString(AppState.CITY_NAME, city).apply();
                preferences.edit().putString(AppState.WEATHER_DESCRIPTION, weatherMain).apply();
                preferences.edit().putInt(AppState.TEMPERATURE_CELSIUS, temperature).apply();
                preferences.edit().putInt(AppState.TEMPERATURE_CELSIUS_MIN, minTemperature).apply();
                preferences.edit().putInt(AppState.TEMPERATURE_CELSIUS_MAX, maxTemperature).apply();
                preferences.edit().putString(AppState.CACHE_LAST_UPDATED, dateOut).apply();
                preferences.edit().putString(AppState.LAST_UPDATED, dateOut).apply();
                preferences.edit().putBoolean(AppState.IS_CITY_SET, true).apply();

                // The min and max are converted alongside the temperature when the unit is "F", in
                // any case, so the range always matches the main figure.
                if (lastUpdatedText != null && temperatureText != null && descriptionText != null && rangeText != null && headerCityText != null && cityNameText != null) {
                    String tempUnit = preferences.getString(AppState.TEMPERATURE_UNIT, AppState.DEFAULT_TEMPERATURE_UNIT);
                    if ("F".equalsIgnoreCase(tempUnit)) {
                        temperature = LauncherUtils.toFahrenheit(temperature);
                        minTemperature = LauncherUtils.toFahrenheit(minTemperature);
                        maxTemperature = LauncherUtils.toFahrenheit(maxTemperature);
                    }
                    temperatureText.setText(temperature + "\u00b0" + tempUnit);
                    headerCityText.setText(city);
                    cityNameText.setText(city);
                    descriptionText.setText(weatherMain);
                    rangeText.setText(minTemperature + " - " + maxTemperature + "\u00b0" + tempUnit);
                    lastUpdatedText.setText(preferences.getString(AppState.LAST_UPDATED, AppState.DEFAULT_LAST_UPDATED));
                }

                flipViews(temperatureText, descriptionText, rangeText);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
