/*
 * Lists the installed apps so the user can mark which ones are locked, and writes that choice to
 * HiddenAppsDatabase when leaving with back. onCreate builds the screen in code: a white vertical
 * column holding a header, a divider and a RecyclerView, with a static full-screen dimming overlay
 * stacked on top that a back press closes first. Unless AppState.skipAppLock is set, it first
 * starts LockScreenActivity for a result when a lock is already set up, or opens
 * LockedAppConfigureActivity and finishes when none exists; the flag is then cleared. Apps load on
 * an AsyncTask, and the adapter is attached once loading ends.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.db.HiddenAppsDatabase;
import com.alvaria.visionarylauncher.setting.common.LockedAppsAdapter;
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;

public class LockedAppsActivity extends Activity {
    Typeface typeface;
    int screenWidth;
    int fontSize;
    String themeColor;
    LockedAppsActivity activity;
    SharedPreferences prefs;
    /**
     * Static, so it refers to the overlay of the last instance that ran setupOverlay; onDestroy
     * clears it only when it belongs to the instance being destroyed.
     */
    public static RelativeLayout overlay;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * With one span the grid lays the apps out as a single-column list.
     */
    private final int spanCount = 1;
    private String iconShapeColor;
    private int screenHeight;
    /**
     * Pixel sizes worked out once in initSettings and handed to the adapter after loading.
     */
    private int padding, iconShapeWidth, iconShapeHeight, iconImageWidth,
            iconImageHeight, iconShapeNumber;
    private final String dividerColor = "#E8E8E8";
    /**
     * Null until LoadAppsTask.onPreExecute, then an empty list until onPostExecute swaps in the
     * loaded list; saveLockedApps reads isLocked on each entry.
     */
    private ArrayList<AppInfo> appList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 1001 from the lock screen closes this screen
        if (resultCode != 1001) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the overlay is showing only hides it; the next one saves and leaves.
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
            overlay.setVisibility(View.GONE);
        } else {
            // The locked set is written before super.onBackPressed finishes the screen.
            saveLockedApps();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because it requests a window feature, which must happen before
        // setContentView.
        initSettings();

        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        rl.setLayoutParams(lp);
        this.setContentView(rl);

        LinearLayout linearLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams linearLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        linearLayout.setLayoutParams(linearLayoutParam);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        rl.addView(linearLayout);

        // Added after the column, so the RelativeLayout draws the overlay above the header and
        // list.
        setupOverlay(rl);

        addHeader(context, linearLayout);
        // Unless the lock was just passed, ask for it, or start the setup when no lock exists yet
        if (!AppState.skipAppLock) {
            if (prefs.getBoolean("IS_APP_LOCK_DONE", false)) {
                Intent intent = new Intent(context, LockScreenActivity.class);
                startActivityForResult(intent, 1001);
            } else {
                Intent intent = new Intent(context, LockedAppConfigureActivity.class);
                context.startActivity(intent);
                // finish() does not return early, so the rest of onCreate still builds the list
                // and starts loading.
                activity.finish();
            }
        }
        // Clearing it here makes a skip cover a single creation; the next time the screen opens,
        // the lock is asked for again.
        AppState.skipAppLock = false;
        recyclerView = new RecyclerView(context);
        // Zero height with weight 1 lets the list take all the height the header and divider
        // leave.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        recyclerView.setLayoutParams(lparams);
        linearLayout.addView(recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // onPreExecute runs on the main thread inside execute(), so appList is non-null once
        // onCreate returns. It stays empty until the apps are all loaded, so a back press before
        // then stores nothing.
        new LoadAppsTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are applied again whenever the screen comes back to the foreground.
        LauncherUtils.applyPreferences(activity, prefs);
    }

    @Override
    protected void onDestroy() {
        // The static overlay would otherwise keep this screen alive until the next one opens.
        if (overlay != null && overlay.getContext() == this) {
            overlay = null;
        }
        super.onDestroy();
    }

    /**
     * Rewrites the table rather than patching it: all rows are deleted, then every app marked
     * locked is added. With 20 apps of which 3 are locked, the table ends with those 3; with none
     * locked it ends empty and addApps is skipped. An empty appList, as before loading finishes,
     * leaves the table and the changed flag untouched.
     */
    final void saveLockedApps() {
        if (appList.size() > 0) {
            ArrayList<AppInfo> hideListUpdated = new ArrayList<>();
            for (int i = 0; i < appList.size(); i++) {
                if (appList.get(i).isLocked()) {
                    hideListUpdated.add(appList.get(i));
                }
            }
            HiddenAppsDatabase hiddenAppsDatabase = new HiddenAppsDatabase(context);
            // The database is opened before any change and closed after the last one.
            hiddenAppsDatabase.open();
            hiddenAppsDatabase.deleteAllApps();
            if (hideListUpdated.size() > 0) {
                hiddenAppsDatabase.addApps(hideListUpdated);
            }
            hiddenAppsDatabase.close();

            // Set whenever a save runs, even if the locked set is the same as before.
            AppState.lockedAppsChanged = true;
        }
    }

    private void initSettings() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        activity = this;
        prefs = getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // Spacing unit of one sixtieth of the width, e.g. 18 px on a 1080 px wide screen.
        padding = screenWidth / 60;
        themeColor = prefs.getString("THEME_COLOR", "000000");
        String selectedTypeFace = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        typeface = Typeface.createFromAsset(activity.getAssets(), selectedTypeFace);
        iconShapeColor = prefs.getString("ICON_SHAPE_COLOR", "FF0000");
        fontSize = prefs.getInt("FONT_SIZE", 10);
        int iconBasePer = prefs.getInt("ICON_BASE_WIDTH_PER", 100);
        int iconBasePerHeight = prefs.getInt("ICON_BASE_HEIGHT_PER", 100);
        int iconShapeWidthPer = prefs.getInt("ICON_SHAPE_WIDTH_PER", 100);
        int iconShapeHeightPer = prefs.getInt("ICON_SHAPE_HEIGHT_PER", 100);
        int iconImageWidthPer = prefs.getInt("ICON_IMG_WIDTH_PER", 80);
        int iconImageHeightPer = prefs.getInt("ICON_IMG_HEIGHT_PER", 80);
        // Each stored percentage is read again with the first read as its default, which yields
        // the same value. Multiplying before dividing keeps integer precision: with width 1080 and
        // the defaults, base 1080, shape 1080 and image 1080 × 80 / 100 = 864. Both base sizes
        // scale screenWidth, and the image height scales iconShapeWidth, so every icon size
        // follows the screen width.
        int absoluteIconWidth = screenWidth * prefs.getInt("ICON_BASE_WIDTH_PER", iconBasePer) / 100;
        int absoluteIconHeight = screenWidth * prefs.getInt("ICON_BASE_HEIGHT_PER", iconBasePerHeight) / 100;
        iconShapeWidth = absoluteIconWidth * prefs.getInt("ICON_SHAPE_WIDTH_PER", iconShapeWidthPer) / 100;
        iconShapeHeight = absoluteIconHeight * prefs.getInt("ICON_SHAPE_HEIGHT_PER", iconShapeHeightPer) / 100;
        iconImageWidth = iconShapeWidth * prefs.getInt("ICON_IMG_WIDTH_PER", iconImageWidthPer) / 100;
        iconImageHeight = iconShapeWidth * prefs.getInt("ICON_IMG_HEIGHT_PER", iconImageHeightPer) / 100;
        iconShapeNumber = prefs.getInt("ICON_SHAPE_NUMBER", 1);
        int currentApiVersion = Build.VERSION.SDK_INT;

        // Same bar styling as the setup screen: dark icons on white bars from API 23, the
        // navigation-bar flag from API 26, and only the colors on API 21 and 22.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= 26) {
                flags = flags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
        } else if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#ffffff"));
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
    }

    private void addHeader(Context context, LinearLayout linearLayout) {
        int headerWidth = screenWidth;
        // The header is one eighth of the width, e.g. 135 px for 1080; the back and menu icons are
        // 135 px squares with 33 px padding on every side.
        int headerHeight = headerWidth / 8;
        LinearLayout header = new LinearLayout(context);
        LinearLayout.LayoutParams headerParam = new LinearLayout.LayoutParams(headerWidth, headerHeight);
        header.setLayoutParams(headerParam);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setBackgroundColor(Color.WHITE);
        linearLayout.addView(header);

        int iconWidth = headerHeight;
        int iconHeight = headerHeight;
        int lrPadding = headerHeight / 4;
        int tbPadding = headerHeight / 4;

        ImageView back = new ImageView(context);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        back.setLayoutParams(backParams);
        back.setPadding(lrPadding, tbPadding, lrPadding, tbPadding);
        back.setImageResource(R.drawable.ic_back);
        header.addView(back);
        back.setOnClickListener(new LockedAppsBackClickListener(this));

        TextView msg = new TextView(context);
        // Weight 1 lets the layout resize the title to the room the two icons leave.
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(headerWidth - (headerWidth / 12), headerHeight, 1);
        msgParams.setMargins(0, 0, headerHeight, 0);
        msg.setLayoutParams(msgParams);
        msg.setText(this.context.getResources().getString(R.string.locked_app));
        LauncherUtils.setTextStyle(msg, 18, fontSize, "000000", typeface, 1);
        msg.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        header.addView(msg);

        ImageView menu = new ImageView(context);
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
        menu.setLayoutParams(menuParams);
        menu.setPadding(lrPadding, tbPadding, lrPadding, tbPadding);
        menu.setImageDrawable(context.getResources().getDrawable(R.drawable.dots_vertical));
        menu.setColorFilter(Color.BLACK);
        header.addView(menu);
        // The menu listener gets both this activity and the context.
        menu.setOnClickListener(new LockedAppsMenuClickListener(this, context));
        addDivider(linearLayout, context);
    }

    private void addDivider(LinearLayout linearLayout, Context context) {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // A 1 px line in dividerColor under the header.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1);
        relativeLayout.setLayoutParams(relativeLayoutParams);
        relativeLayout.setBackgroundColor(Color.parseColor(dividerColor));
        linearLayout.addView(relativeLayout);
    }

    /**
     * The overlay starts GONE and, once shown, covers the whole screen in black at about 75%
     * opacity (alpha BF); taps on it go to OverlayClickListener.
     */
    public void setupOverlay(RelativeLayout rl) {
        overlay = new RelativeLayout(context);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        overlay.setLayoutParams(overlayParams);
        rl.addView(overlay);
        overlay.setVisibility(View.GONE);
        overlay.setBackgroundColor(Color.parseColor("#BF000000"));
        overlay.setOnClickListener(new OverlayClickListener(this));
        overlay.setVisibility(View.GONE);
    }

    /**
     * Loads the app list off the main thread into its own list and hands it over only in
     * onPostExecute, on the main thread, so appList never exposes a partly filled list.
     */
    private class LoadAppsTask extends AsyncTask<String, Void, String> {
        /**
         * Filled in the background, and read only once it is complete.
         */
        private final ArrayList<AppInfo> loadedApps = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            // Runs on the main thread during execute(), so appList is set before onCreate returns.
            appList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The task's String result is not used; onPostExecute reads loadedApps instead.
            LauncherUtils.loadApps(context, loadedApps);
            return null;
        }

        @Override
        protected void onPostExecute(String bitmap) {
            appList = loadedApps;
            // The adapter gets the same list object that saveLockedApps later reads, together with
            // the sizes and font worked out in initSettings.
            LockedAppsAdapter listViewLockedAppsAdapter = new LockedAppsAdapter(context, activity, appList, screenWidth, iconShapeWidth, iconShapeHeight, iconShapeNumber, padding, iconShapeColor, iconImageWidth, iconImageHeight, fontSize, typeface);
            recyclerView.setAdapter(listViewLockedAppsAdapter);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            Drawable verticalDivider = ContextCompat.getDrawable(context, R.drawable.custom_divider);
            // The stock divider drawable is replaced by custom_divider before the decoration is
            // added.
            dividerItemDecoration.setDrawable(verticalDivider);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
    }
}
