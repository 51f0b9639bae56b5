/*
 * Shows the launcher's hidden apps in a four-column grid, with every view built in code. onCreate
 * first reads preferences and screen size in loadSettings. It then builds a header, an empty-state
 * message, the hidden-app grid and a one-column selectable list, and starts LoadHiddenAppsTask,
 * which loads apps off the main thread and gives those flagged hidden to a HiddenAppsAdapter. When
 * IS_CONFIGURATION_DONE is set, the device credential check is launched, and a failed or cancelled
 * result finishes the activity. Back closes the overlay, or saves the hidden set to
 * HiddenAppsDatabase and, if any app is still hidden, restarts the activity with
 * AppState.skipAuthentication set so the new instance does not ask again.
 */
package com.alvaria.visionarylauncher.hiddenapps.activities;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.adapters.HiddenAppsAdapter;
import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.database.HiddenAppsDatabase;
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * An activity to show hidden apps. User can add or remove apps to hidden app category
 */
public class HiddenAppsActivity extends Activity {
    // Code to make sure whether authentication is passed or not
    public static int authRequestCode = 241;

    /**
     * Span count for selectableAppsRecycler, so that list shows one app per row.
     */
    private final int defaultSpanCount = 1;

    /**
     * Loading view, added to mainLayout after templateLayout so it draws over the lists until
     * onPostExecute hides it.
     */
    private RelativeLayout progressView;

    /**
     * Self reference set in loadSettings and passed on to the adapter and LauncherUtils calls.
     */
    HiddenAppsActivity activity;
    Typeface typeface;

    /**
     * Private preferences holding the theme, font, icon sizes and the IS_CONFIGURATION_DONE flag
     * that turns on the credential check.
     */
    SharedPreferences preferences;
    /**
     * Width in pixels; the header, unitSize and both icon base dimensions are all derived from it.
     */
    int screenWidth;

    /**
     * Equal to this; it is set in loadSettings, which is why loadSettings must run before any view
     * is created in onCreate.
     */
    private Context context;
    /**
     * Header add button; onBackPressed makes it visible again when it closes the selectable list.
     */
    ImageView addButton;
    private final String dividerColor = "#E8E8E8";

    /**
     * Four-column grid of hidden apps; it starts GONE and LoadHiddenAppsTask shows it only when at
     * least one loaded app is hidden.
     */
    RecyclerView hiddenAppsRecycler;

    /**
     * Static, so it can be reached without this instance; it is replaced each time
     * LoadHiddenAppsTask finishes, and persistHiddenApps refreshes it.
     */
    public static HiddenAppsAdapter hiddenAppsAdapter;
    /**
     * Filled by LauncherUtils.loadApps; entries are filtered by isHidden() both for display and
     * when persisting.
     */
    ArrayList<AppInfo> hiddenApps;

    /**
     * Shown instead of the grid when no app is hidden, by both LoadHiddenAppsTask and
     * persistHiddenApps.
     */
    TextView emptyMessage;

    int fontSize;
    /**
     * One-column list; while it is visible, the back key saves the hidden set and closes it
     * instead of leaving the activity.
     */
    RecyclerView selectableAppsRecycler;

    private int screenHeight;
    /**
     * One sixtieth of the screen width, e.g. 1080 / 60 = 18 pixels, passed to the loading view and
     * the adapter.
     */
    int unitSize;

    /**
     * Icon geometry worked out in loadSettings and handed unchanged to HiddenAppsAdapter.
     */
    int iconShapeCount;
    int iconShapeHeight;
    int iconShapeWidth;
    int iconImageHeight;
    int iconImageWidth;
    String themeColor;
    String iconShapeColor;

    // Overlay layout
    public static RelativeLayout overlayLayout;

    /**
     * A task to load hidden app list
     */
    public class LoadHiddenAppsTask extends AsyncTask<String, Void, String> {
        /**
         * Runs on the main thread before doInBackground, so the background fill always starts from
         * a new, empty list.
         */
        @Override
        protected void onPreExecute() {
            hiddenApps = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Fills the list on a worker thread; it is read only after this returns, in
            // onPostExecute.
            LauncherUtils.loadApps(context, hiddenApps);
            // The result is not used; onPostExecute works only from the hiddenApps field.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            progressView.setVisibility(View.GONE);
            // Keeps only the entries flagged hidden, e.g. 40 loaded apps with 3 hidden give the
            // adapter 3 items; they are the same AppInfo objects as in hiddenApps, so flag changes
            // made through them show up when persistHiddenApps scans hiddenApps.
            ArrayList<AppInfo> finalAppsList = new ArrayList<>();
            for (int i = 0; i < hiddenApps.size(); i++) {
                if (hiddenApps.get(i).isHidden()) {
                    finalAppsList.add(hiddenApps.get(i));
                }
            }
            // An empty result swaps the grid for the message; otherwise the message keeps the GONE
            // state set in onCreate.
            if (finalAppsList.size() == 0) {
                hiddenAppsRecycler.setVisibility(View.GONE);
                emptyMessage.setVisibility(View.VISIBLE);
            } else
                hiddenAppsRecycler.setVisibility(View.VISIBLE);

            hiddenAppsAdapter = new HiddenAppsAdapter(context, activity, finalAppsList, screenWidth, themeColor, preferences, typeface, "GRID_TYPE", iconShapeWidth, iconShapeHeight, iconShapeCount, unitSize, iconShapeColor, iconImageWidth, iconImageHeight, fontSize);
            // GridLayoutManager extends LinearLayoutManager, so it fits this variable; 4 is the
            // column count.
            LinearLayoutManager layoutmanager = new GridLayoutManager(context, 4);
            layoutmanager.setOrientation(RecyclerView.VERTICAL);
            hiddenAppsRecycler.setLayoutManager(layoutmanager);
            hiddenAppsRecycler.setAdapter(hiddenAppsAdapter);
        }
    }
// For autentication purpose
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed credential shows the toast and sets IS_CONFIGURATION_DONE only the first
        // time; later successes change nothing.
        if (resultCode == RESULT_OK && requestCode == authRequestCode) {
            if (!preferences.getBoolean("IS_CONFIGURATION_DONE", false)) {
                Toast.makeText(this, context.getResources().getString(R.string.password_enabled), Toast.LENGTH_SHORT).show();
                preferences.edit().putBoolean("IS_CONFIGURATION_DONE", true).apply();
            }
        } else if (requestCode == 1002 && resultCode == 1001) {
            if (data != null) {
                String pkgName = data.getStringExtra("pkgName");
                String activityName = data.getStringExtra("activityName");
                LauncherUtils.processAppResult(context, pkgName, activityName);
            }
        } else if (requestCode == 1003 && resultCode == 1001) {
            if (data != null) {
                String pkgName = data.getStringExtra("pkgName");
                String activityName = data.getStringExtra("activityName");
                LauncherUtils.processAppResultWithActivity(context, activity, pkgName, activityName);
            }
        } else if (requestCode != 1002 && requestCode != 1003) {
            finish();
        }
    }

    /**
     * HANDLING BACK KEY
     */
    @Override
    public void onBackPressed() {
        // Back is handled in layers: the overlay closes first, then the selectable list, and only
        // then does the activity exit.
        if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
            overlayLayout.setVisibility(View.GONE);
        } else if (selectableAppsRecycler.getVisibility() == View.VISIBLE) {
            // Saving may finish and restart this activity, but the two visibility changes below
            // still run on this instance.
            persistHiddenApps();
            selectableAppsRecycler.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: it requests the no-title feature, which Android accepts only before
        // setContentView, and it sets context, preferences and the sizes used below.
        loadSettings();

        // Children of this RelativeLayout stack in the order they are added: the content column,
        // then the loading view, then the overlay on top.
        RelativeLayout mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(mainLayout);

        progressView = LauncherUtils.createLoadingView(context, screenWidth, unitSize, context.getResources().getString(R.string.please_wait), "#80000000", "#FFFFFF");
        progressView.setVisibility(View.VISIBLE);

        LinearLayout templateLayout = new LinearLayout(this);
        templateLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        templateLayout.setBackgroundColor(Color.WHITE);

        templateLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(templateLayout);

        buildHeader(context, templateLayout);

        emptyMessage = new TextView(context);
        // Zero height with weight 1 makes whichever weighted view is visible fill the space under
        // the header; GONE views take no space.
        LinearLayout.LayoutParams emptyMessageParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        emptyMessage.setLayoutParams(emptyMessageParam);
        emptyMessage.setGravity(Gravity.CENTER);
        emptyMessage.setVisibility(View.GONE);
        emptyMessage.setText(context.getResources().getString(R.string.noHiddenApp));
        LauncherUtils.setTextStyle(emptyMessage, 16, fontSize, "000000", typeface, Typeface.NORMAL);
        templateLayout.addView(emptyMessage);

        hiddenAppsRecycler = new RecyclerView(context);
        // The same params object is reused for selectableAppsRecycler, giving it the same fill
        // behaviour.
        LinearLayout.LayoutParams hiddenAppsRecyclerParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        hiddenAppsRecycler.setLayoutParams(hiddenAppsRecyclerParam);
        hiddenAppsRecycler.setVisibility(View.GONE);
        hiddenAppsRecycler.setBackgroundColor(Color.TRANSPARENT);
        templateLayout.addView(hiddenAppsRecycler);

        mainLayout.addView(progressView);

        // Loading starts before the credential prompt, so the list is built while the lock screen
        // check is showing.
        new LoadHiddenAppsTask().execute();

        // persistHiddenApps sets this flag just before restarting, so the restarted instance skips
        // the prompt; it is cleared below, so the next normal open asks again.
        if (!AppState.skipAuthentication) {
            // To authenticate or not
            if (preferences.getBoolean("IS_CONFIGURATION_DONE", false)) {
                // Check if the device is secure or not
                KeyguardManager mKeyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                if (mKeyguardManager != null) {
                    // The credential screen is launched only when the device has a secure lock;
                    // otherwise the user only gets a toast and sees the list.
                    if (mKeyguardManager.isKeyguardSecure()) {
                        // Asks user to give password
                        Intent intent = null;
                        // createConfirmDeviceCredentialIntent is only called on API 21 and above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            intent = mKeyguardManager.createConfirmDeviceCredentialIntent("Authentication required", "password");
                        }
                        // The outcome arrives in onActivityResult under authRequestCode.
                        activity.startActivityForResult(intent, authRequestCode);
                    } else
                        Toast.makeText(activity, "No any security setup done by user(pattern or password or pin or fingerprint", Toast.LENGTH_SHORT).show();
                }
            }
        }
        AppState.skipAuthentication = false;
        selectableAppsRecycler = new RecyclerView(context);
        selectableAppsRecycler.setLayoutParams(hiddenAppsRecyclerParam);
        selectableAppsRecycler.setVisibility(View.GONE);
        templateLayout.addView(selectableAppsRecycler);
        // defaultSpanCount of 1 makes this grid a single column.
        LinearLayoutManager layoutmanager = new GridLayoutManager(context, defaultSpanCount);
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        selectableAppsRecycler.setLayoutManager(layoutmanager);

        // Creating a transparent overlay
        createOverlay(mainLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, including returns from the credential screen.
        LauncherUtils.applyPreferences(activity, preferences);
    }

    /**
     * Shared static comparator used by persistHiddenApps to sort the list it writes.
     */
    private final static Comparator<AppInfo> appNameComparator = new AppInfoComparator();

    /**
     * To update hidden apps in database
     */
    void persistHiddenApps() {
        // Copies hold only package, activity and label, since those are the only fields written to
        // the database.
        ArrayList<AppInfo> hiddenAppListInDb = new ArrayList<>();
        for (int i = 0; i < hiddenApps.size(); i++) {
            if (hiddenApps.get(i).isHidden()) {
                AppInfo appInfo = new AppInfo();
                appInfo.setPackageName(hiddenApps.get(i).getPackageName());
                appInfo.setActivityName(hiddenApps.get(i).getActivityName());
                appInfo.setLabel(hiddenApps.get(i).getLabel());
                hiddenAppListInDb.add(appInfo);
            }
        }
        // With at least one hidden app, every stored row is replaced by the current set (delete
        // all, then insert), AppState.hiddenAppsChanged is raised, and the activity restarts so
        // the grid is rebuilt from fresh data.
        if (hiddenAppListInDb.size() > 0) {
            // ADD IT TO DATABASE
            HiddenAppsDatabase hiddenAppsDatabase = new HiddenAppsDatabase(context);
            hiddenAppsDatabase.open();
            hiddenAppsDatabase.deleteAllApps();
            hiddenAppsDatabase.insertApps(hiddenAppListInDb);
            hiddenAppsDatabase.close();
            AppState.hiddenAppsChanged = true;

            // Updating data list
            Collections.sort(hiddenAppListInDb, appNameComparator);
            hiddenAppsAdapter.notifyDataSetChanged();
            // Set before finish and restart so the new instance's onCreate skips the credential
            // prompt and then clears the flag.
            AppState.skipAuthentication = true;
            finish();
            context.startActivity(new Intent(context, HiddenAppsActivity.class));
        } else {
            // With nothing hidden, the table is just emptied and the empty message is shown in
            // place, with no restart.
            HiddenAppsDatabase hiddenAppsDatabase = new HiddenAppsDatabase(context);
            hiddenAppsDatabase.open();
            hiddenAppsDatabase.deleteAllApps();
            hiddenAppsDatabase.close();
            AppState.hiddenAppsChanged = true;
            hiddenAppsRecycler.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Load all initialisation values
     */
    private void loadSettings() {

        // Android accepts window features only before content is set, which is why onCreate calls
        // loadSettings before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        activity = this;
        preferences = getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // E.g. a 1080-pixel-wide screen gives 18.
        unitSize = screenWidth / 60;
        // THEME COLOR
        themeColor = preferences.getString("THEME_COLOR", "000000");
        // THEME FONT
        String selectedTypeFace = preferences.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        // Loads the font named in preferences from the app's assets, falling back to the default
        // asset path.
        typeface = Typeface.createFromAsset(activity.getAssets(), selectedTypeFace);
        iconShapeColor = preferences.getString("ICON_SHAPE_COLOR", "FF0000");
        String fontColor=preferences.getString("FONT_COLOR", "000000");
        fontSize = preferences.getInt("FONT_SIZE", 10);
        int iconBaseWidthPercentage = 100;
        int iconBaseHeightPercentage = 100;
        int iconShapeWidthPercentage = 100;
        int iconShapeHeightPercentage = 100;
        int iconImageWidthPercentage = 80;
        int iconImageHeightPercentage = 80;
        iconBaseWidthPercentage = preferences.getInt("ICON_BASE_WIDTH_PER", iconBaseWidthPercentage);
        iconBaseHeightPercentage = preferences.getInt("ICON_BASE_HEIGHT_PER", iconBaseHeightPercentage);
        iconShapeWidthPercentage = preferences.getInt("ICON_SHAPE_WIDTH_PER", iconShapeWidthPercentage);
        iconShapeHeightPercentage = preferences.getInt("ICON_SHAPE_HEIGHT_PER", iconShapeHeightPercentage);
        iconImageWidthPercentage = preferences.getInt("ICON_IMG_WIDTH_PER", iconImageWidthPercentage);
        iconImageHeightPercentage = preferences.getInt("ICON_IMG_HEIGHT_PER", iconImageHeightPercentage);
        // Both base sizes scale screenWidth, and multiplying before dividing keeps integer
        // precision. With 1080 px and default percentages: baseWidth = baseHeight = 1080,
        // iconShapeWidth = 100 * 1080 / 100 = 1080, iconImageWidth = 80 * 1080 / 100 = 864.
        int baseWidth = screenWidth * (preferences.getInt("ICON_BASE_WIDTH_PER", iconBaseWidthPercentage)) / 100;
        int baseHeight = screenWidth * (preferences.getInt("ICON_BASE_HEIGHT_PER", iconBaseHeightPercentage)) / 100;
        iconShapeWidth = (preferences.getInt("ICON_SHAPE_WIDTH_PER", iconShapeWidthPercentage)) * baseWidth / 100;
        iconShapeHeight = (preferences.getInt("ICON_SHAPE_HEIGHT_PER", iconShapeHeightPercentage)) * baseHeight / 100;
        iconImageWidth = (preferences.getInt("ICON_IMG_WIDTH_PER", iconImageWidthPercentage)) * iconShapeWidth / 100;
        // Image height also scales iconShapeWidth, not iconShapeHeight, so with defaults it equals
        // iconImageWidth (864 at 1080 px).
        iconImageHeight = (preferences.getInt("ICON_IMG_HEIGHT_PER", iconImageHeightPercentage)) * iconShapeWidth / 100;
        iconShapeCount = preferences.getInt("ICON_SHAPE_NUMBER", 1);
        // On API 23 and above the light status bar flag keeps system icons readable on the white
        // bars; API 26 and above adds the light navigation bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //noinspection deprecation
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //noinspection deprecation,deprecation
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            //noinspection deprecation
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            //noinspection deprecation
            activity.getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
            //noinspection deprecation
            activity.getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //noinspection deprecation
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //noinspection deprecation
            activity.getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
            //noinspection deprecation,deprecation
            activity.getWindow().setStatusBarColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * To build header
     *
     * @param context
     * @param templateLayout
     */
    private void buildHeader(Context context, LinearLayout templateLayout) {
        // Header is one eighth of the width, e.g. 1080 / 8 = 135 px tall, with each square button
        // padded by a quarter of that (33 px).
        int headerHeight = screenWidth / 8;
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, headerHeight));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setBackgroundColor(Color.WHITE);
        templateLayout.addView(headerLayout);
        int paddingValue = headerHeight / 4;

        ImageView backButton = new ImageView(context);
        backButton.setLayoutParams(new LinearLayout.LayoutParams(headerHeight, headerHeight));
        backButton.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        backButton.setImageResource(R.drawable.ic_back);
        headerLayout.addView(backButton);
        backButton.setOnClickListener(new BackButtonListener(this));

        TextView lockerHeaderText = new TextView(context);
        // The title takes the leftover width through weight 1, with a right margin one button
        // wide.
        LinearLayout.LayoutParams lockerHeaderTextParam = new LinearLayout.LayoutParams(screenWidth - (screenWidth / 12), headerHeight, 1);
        lockerHeaderTextParam.setMargins(0, 0, headerHeight, 0);
        lockerHeaderText.setLayoutParams(lockerHeaderTextParam);
        lockerHeaderText.setText(this.context.getResources().getString(R.string.hiddenApps));
        LauncherUtils.setTextStyle(lockerHeaderText, 18, fontSize, "000000", typeface, Typeface.BOLD);
        lockerHeaderText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        headerLayout.addView(lockerHeaderText);

        addButton = new ImageView(context);
        LinearLayout.LayoutParams addButtonParam = new LinearLayout.LayoutParams(headerHeight, headerHeight);
        addButton.setLayoutParams(addButtonParam);
        addButton.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        addButton.setImageDrawable(context.getResources().getDrawable(R.drawable.add));
        addButton.setColorFilter(Color.BLACK);
        headerLayout.addView(addButton);
        addButton.setOnClickListener(new AddButtonListener(this, context));

        ImageView popupButton = new ImageView(context);
        popupButton.setLayoutParams(new LinearLayout.LayoutParams(headerHeight, headerHeight));
        popupButton.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        popupButton.setImageDrawable(context.getResources().getDrawable(R.drawable.dots_vertical));
        popupButton.setColorFilter(Color.BLACK);
        headerLayout.addView(popupButton);
        popupButton.setOnClickListener(new MenuButtonListener(this, context));
        // The divider goes directly under the header, ahead of the views onCreate adds next.
        addDivider(templateLayout, context);
    }

    /**
     * To add divider
     *
     * @param templateLayout
     * @param context
     */
    private void addDivider(LinearLayout templateLayout, Context context) {
        RelativeLayout dividerLayout = new RelativeLayout(context);
        // A full-width line one pixel tall.
        dividerLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1));
        dividerLayout.setBackgroundColor(Color.parseColor(dividerColor));
        templateLayout.addView(dividerLayout);
    }

    /**
     * Full-screen overlay that starts GONE; it is static so other classes can reach it, and the
     * back key closes it before doing anything else.
     */
    public void createOverlay(RelativeLayout mainLayout) {
        overlayLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams overlayLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(overlayLayoutParam);
        mainLayout.addView(overlayLayout);
        overlayLayout.setVisibility(View.GONE);
        overlayLayout.setBackgroundColor(Color.parseColor("#BF000000"));
        overlayLayout.setOnClickListener(new OverlayClickListener(this));
        overlayLayout.setVisibility(View.GONE);
    }
}
