/*
 * Lets the user pick a launcher theme color from a fixed 7 by 5 swatch grid and applies it.
 * onCreate calls initSettings first, which fills the static screen sizes, preferences, typeface
 * and the 35-entry colorList that every later layout method reads. It then builds a white list
 * under a hidden loading view and a hidden dimming overlay. Each swatch gets a ColorClickListener
 * carrying its index into colorList. When an ApplyThemeTask runs, it shows a progress dialog in
 * the overlay, saves the color and redraws the wallpaper off the UI thread, then swaps in a
 * confirmation dialog that onBackPressed can close.
 */
package com.alvaria.visionarylauncher.setting.themecolor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.setting.BackClickListener;
import com.alvaria.visionarylauncher.views.wallpapers.WallpaperFactory;
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen sizes, typeface, preferences and the activity reference are static, so each instance that
 * runs initSettings overwrites them for all instances.
 */
public class ThemeColorActivity extends Activity {

    /**
     * Set to this in initSettings and passed to the LauncherUtils helpers and WallpaperFactory.
     */
    static ThemeColorActivity activity;
    static SharedPreferences prefs;
    private static String themeColor;
    private static int screenWidth;
    private static int screenHeight;
    /**
     * A sixtieth of the screen width, the spacing step for grid margins, border widths and
     * offsets.
     */
    private static int unit;
    private static Typeface typeface;
    /**
     * Read from FONT_SIZE with a default of 10 and passed to every setTextStyle call.
     */
    private int fontSize;
    Context context;
    InterstitialAd interstitialAd;
    final String dividerColor = "#E8E8E8";
    final int defaultMode = 1;

    RelativeLayout loadingView;
    RelativeLayout overlayLayout;

    /**
     * Hex colors without '#', filled in initSettings; its 35 entries match the 35 grid cells
     * exactly.
     */
    List<String> colorList = new ArrayList<>();
    /**
     * Only written on the UI thread, in the task's onPreExecute and onPostExecute.
     */
    boolean applying = false;
    
    /**
     * Copied from SHOW_ADS_OTH_ACT_VISI in onCreate; an interstitial object is created only when
     * it is at least 4.
     */
    int adsCounter=0;

    @Override
    public void onBackPressed() {
        // Back is ignored while a theme is being applied, from onPreExecute to onPostExecute.
        if (!applying) {
            // With a dialog on the overlay, back only dismisses it and sets the system bars to
            // white again, replacing the dim color the dialog builders set.
            if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.removeAllViews();
                overlayLayout.setVisibility(View.GONE);
                LauncherUtils.setSystemBarColors(activity, "FFFFFF", "FFFFFF");
                // themeChanged is set in onPostExecute, so after the confirmation dialog is
                // dismissed the activity closes instead of returning to the grid.
                if(AppState.themeChanged) {
                    activity.finish();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /************ THEME ***********************/

    private void initSettings() {

        // 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, which is why
        // onCreate calls initSettings before building any view.
        requestWindowFeature(1);

        context = ThemeColorActivity.this;
        activity = this;

        // Every key this activity reads or writes lives in this one private preferences file.
        prefs = getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Integer division: 1080 px gives 18, and a width under 60 px would give 0.
        unit = screenWidth/60;

        themeColor = prefs.getString("THEME_COLOR", "000000");

        // The stored asset path must exist in the app's assets, or Typeface.createFromAsset throws
        // and onCreate does not complete.
        String selectedTypeface = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        typeface = Typeface.createFromAsset(activity.getAssets(), selectedTypeface);

        fontSize = prefs.getInt("FONT_SIZE", 10);

        LauncherUtils.applyPreferences(activity, prefs);

        /*********** NAVIGATION BAR COLOR **********************/
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light flags make status and navigation icons dark so they stay visible on the white
            // bars set below; the navigation flag needs API 26.
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }

            activity.getWindow().getDecorView().setSystemUiVisibility(flags);

            activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and 22 the light icon flags are unavailable, so only the bar colors
            // change, and the window must draw the bar backgrounds for those colors to show.
            Window window = activity.getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setNavigationBarColor(Color.parseColor("#FFFFFF"));
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        /*********** NAVIGATION BAR COLOR **********************/

        colorList.add("FF0000");
        colorList.add("FFCD02");
        colorList.add("0BD318");
        colorList.add("87CEFA");
        colorList.add("01FDD7");
        colorList.add("FF2D55");
        colorList.add("C86EDF");
        colorList.add("808000");
        colorList.add("E91E63");
        colorList.add("F0A30A");
        colorList.add("A04000");
        colorList.add("647687");
        colorList.add("EF4DB6");
        colorList.add("b3ffb3");
        colorList.add("6A00FF");
        colorList.add("A20025");
        colorList.add("FFFFFF");
        colorList.add("CCCCCC");
        colorList.add("76608A");
        colorList.add("87794E");
        colorList.add("D80073");
        colorList.add("6D8764");
        colorList.add("825A2C");
        colorList.add("4d79ff");
        colorList.add("ff6600");
        colorList.add("AA00FF");
        colorList.add("1BA1E2");
        colorList.add("026911");
        colorList.add("82305f");
        colorList.add("9e8c00");
        colorList.add("f5b66e");
        colorList.add("d3fc19");
        colorList.add("b0e69a");
        colorList.add("217f8a");

        // The 35th color; createColorGrid reads indices 0 to 34, so more grid cells need matching
        // entries here.
        colorList.add("abe7eb");

    }

    /*************************** THEME ****************************/

    /*************************** LAYOUT ****************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets context, the screen sizes, unit, typeface and colorList that every view built below
        // depends on.
        initSettings();

        RelativeLayout mainLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams mainLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(mainLayoutParam);
        mainLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        setContentView(mainLayout);

        /*********************** ADS ***************************************************/
        if (prefs.getBoolean("SHOW_ADDS", false)) {
            adsCounter = prefs.getInt("SHOW_ADS_OTH_ACT_VISI", 0);
            // Below 4, interstitialAd stays null.
            if(adsCounter>=4) {
                interstitialAd = new InterstitialAd(context);
                // SHOW_TEST_ADDS picks the test unit id resource over the live one.
                if (prefs.getBoolean("SHOW_TEST_ADDS", false)) {
                    interstitialAd.setAdUnitId(context.getResources().getString(R.string.ads_interstitial_id_test));
                } else {
                    interstitialAd.setAdUnitId(context.getResources().getString(R.string.ads_interstitial_id));
                }
            }
        }
        /*********************** ADS ***************************************************/

        LinearLayout mainListLayout = new LinearLayout(this);
        mainListLayout.setLayoutParams(mainLayoutParam);
        mainListLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        mainListLayout.setOrientation(LinearLayout.VERTICAL);

        mainLayout.addView(mainListLayout);

        // Added above the list, then hidden at once.
        loadingView = LauncherUtils.createLoadingView(context, screenWidth, unit, context.getResources().getString(R.string.please_wait), "#BFFFFFFF", "#000000");
        mainLayout.addView(loadingView);
        loadingView.setVisibility(View.GONE);

        // Added last to mainLayout so it covers the list and the loading view; being clickable it
        // takes the taps, so the grid cannot be used while a dialog shows, and the D9 alpha dims
        // what is behind.
        overlayLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams overlayLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlayLayout.setLayoutParams(overlayLayoutParam);
        overlayLayout.setBackgroundColor(Color.parseColor("#D9000000"));
        overlayLayout.setClickable(true);

        mainLayout.addView(overlayLayout);

        overlayLayout.setVisibility(View.GONE);

        /******************** TOP BAR *******************/
        addTopBar(context, mainListLayout);
        /******************** TOP BAR *******************/

        /******************** COLOR LIST *******************/
        ScrollView colorListLayout = createColorGrid();
        mainListLayout.addView(colorListLayout);
        /******************** COLOR LIST *******************/
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again whenever the activity returns to the foreground, not only on creation.
        LauncherUtils.applyPreferences(activity, prefs);
    }

    private ScrollView createColorGrid() {
        ScrollView colorListScrollView = new ScrollView(context);

        LinearLayout.LayoutParams colorListScrollViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorListScrollView.setLayoutParams(colorListScrollViewParam);

        // Leaves 2 units each side: with 1080 px and unit 18 the grid is 1008 px wide.
        int width = screenWidth - 4 * unit;

        LinearLayout colorGrid = new LinearLayout(context);
        RelativeLayout.LayoutParams colorGridParam = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorGrid.setLayoutParams(colorGridParam);
        // An X offset of 2 units centers the grid; Y of one unit gives a small top gap.
        colorGrid.setX(2 * unit);
        colorGrid.setY(2 * unit / 2);
        colorGridParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        colorGrid.setOrientation(LinearLayout.VERTICAL);
        colorGrid.setBackgroundColor(Color.TRANSPARENT);
        colorListScrollView.addView(colorGrid);

        int rowCount = 7;
        int colCount = 5;
        // Cells are square: 1008 / 5 = 201 px per row and column, and each swatch is 201 - 3*18 =
        // 147 px, leaving 27 px around it.
        int rowHeight = width / colCount;
        int colWidth = rowHeight;
        int cellWidth = rowHeight - 3 * unit;
        int colorIndex = 0;

        // 7 rows of 5 read colorIndex 0 to 34 in row order; colorList must hold at least 35
        // entries or get throws IndexOutOfBoundsException.
        for (int rowNum = 0; rowNum < rowCount; rowNum++) {
            LinearLayout row = new LinearLayout(context);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(width, rowHeight);
            row.setLayoutParams(rowParams);
            colorGrid.addView(row);
            row.setBackgroundColor(Color.TRANSPARENT);
            for (int colNum = 0; colNum < colCount; colNum++) {
                RelativeLayout colorLayout = new RelativeLayout(context);
                RelativeLayout.LayoutParams colorLayoutParams = new RelativeLayout.LayoutParams(colWidth, rowHeight);
                colorLayout.setLayoutParams(colorLayoutParams);
                colorLayout.setBackgroundColor(Color.TRANSPARENT);

                RelativeLayout primaryColor = new RelativeLayout(context);
                RelativeLayout.LayoutParams primaryColorParams = new RelativeLayout.LayoutParams(cellWidth, cellWidth);
                primaryColorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                primaryColor.setLayoutParams(primaryColorParams);
                primaryColor.setBackgroundColor(Color.TRANSPARENT);
                colorLayout.addView(primaryColor);

                // Each swatch is drawn by setBorder from its list color and black at a
                // quarter-unit width.
                LauncherUtils.setBorder(primaryColor, colorList.get(colorIndex), "000000", unit/4);

                row.addView(colorLayout);

                // The listener gets the swatch's position in colorList, not the color string.
                primaryColor.setOnClickListener(new ColorClickListener(this, colorIndex));
                colorIndex++;
            }
        }
        // The more-themes box is the grid's last child, below all 7 rows, and scrolls with them.
        RelativeLayout moreThemeLayout = createMoreThemesLayout();
        colorGrid.addView(moreThemeLayout);
        return colorListScrollView;
    }

    /**
     * The overlay stays visible from onPreExecute through onPostExecute; only its content changes
     * from the progress dialog to the result dialog.
     */
    class ApplyThemeTask extends AsyncTask<Void,Void,Void> {

        /**
         * Shadows the activity's static themeColor, so applyTheme receives the color passed to the
         * constructor.
         */
        String themeColor;

        public ApplyThemeTask(String color) {
            this.themeColor = color;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                applyTheme(themeColor);
                // Keeps the progress dialog up for 3 s after applyTheme returns; if applyTheme
                // throws, the sleep is skipped and onPostExecute still runs.
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before doInBackground, so the dialog is up before any
            // preference is written.
            overlayLayout.removeAllViews();
            overlayLayout.setVisibility(View.VISIBLE);
            overlayLayout.addView(createApplyingOverlay());
            applying = true;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Cleared before the result dialog appears so back is handled again.
            applying = false;

            overlayLayout.removeAllViews();
            overlayLayout.setVisibility(View.VISIBLE);
            // Makes the back press that closes this dialog also finish the activity.
            AppState.themeChanged = true;
            overlayLayout.addView(createMessageDialog(context.getResources().getString(R.string.theme_applied)));

        }
    }

    private RelativeLayout createApplyingOverlay() {

        // Sets the system bars to the overlay's D9 black for as long as the dialog shows;
        // onBackPressed returns them to white.
        LauncherUtils.setSystemBarColors(activity, "D9000000", "D9000000");

        // Width leaves 2/40 of the screen on each side; height is 7/10 of that in integer steps:
        // at 1080 px, 972 wide and 486 + 194 = 680 tall.
        int dialogWidth = screenWidth - 4 * (screenWidth/40);
        int dialogHeight = screenWidth - 4 * (screenWidth/40);
        dialogHeight = dialogHeight/2 + dialogHeight/5;

        RelativeLayout failureLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Pinned to the bottom center, like the result dialog.
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        failureLayout.setLayoutParams(layoutParam);
        failureLayout.setClickable(true);
        failureLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        ProgressBar progressbar = new ProgressBar(context);
        // A 180 px spinner at 1080 px, raised by half its size so it clears the centered text.
        RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(screenWidth/6, screenWidth/6);
        progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // MULTIPLY with black tints the spinner's indeterminate drawable black.
        progressbar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY );
        progressbar.setLayoutParams(progressBarParams);
        progressbar.setY(-screenWidth/12);
        failureLayout.addView(progressbar);

        TextView messageView = new TextView(context);
        RelativeLayout.LayoutParams messageViewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        messageView.setLayoutParams(messageViewParam);
        messageView.setText(context.getResources().getString(R.string.applying_theme));
        LauncherUtils.setTextStyle(messageView, 16, fontSize, "000000", typeface, 1);
        messageView.setGravity(Gravity.CENTER);
        // Lowered by a unit plus half the spinner size, 18 + 90 = 108 px at 1080, so the text sits
        // below the raised spinner.
        messageView.setY(unit + screenWidth/12);

        failureLayout.addView(messageView);

        return failureLayout;
    }

    private RelativeLayout createMessageDialog(String message) {

        LauncherUtils.setSystemBarColors(activity, "D9000000", "D9000000");

        // At 1080 px: dialog 972 by 486, button 121 tall and 486 - 121 = 365 wide.
        int dialogWidth = screenWidth - 4 * (screenWidth/40);
        int dialogHeight = dialogWidth /2;
        int buttonHeight = dialogWidth/8;
        int buttonWidth = dialogHeight - buttonHeight;

        RelativeLayout failureLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        failureLayout.setLayoutParams(layoutParam);
        failureLayout.setClickable(true);
        failureLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        TextView messageView = new TextView(context);
        RelativeLayout.LayoutParams messageViewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins in 40ths of the screen: 54 px at the sides, 108 px on top and 27 px below at
        // 1080 px.
        messageViewParam.setMargins(2 * (screenWidth/40), 4 * (screenWidth/40), 2 * (screenWidth/40), screenWidth/40);
        messageView.setLayoutParams(messageViewParam);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(messageView, 16, fontSize, "000000", typeface, 1);
        // No line limit, so a long message wraps instead of being cut.
        messageView.setMaxLines(Integer.MAX_VALUE);

        failureLayout.addView(messageView);

        TextView okButton = new TextView(context);
        RelativeLayout.LayoutParams okButtonParam = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        okButton.setLayoutParams(okButtonParam);
        okButton.setText(context.getResources().getString(R.string.ok));
        okButton.setGravity(Gravity.CENTER);
        okButton.setBackgroundResource(R.drawable.rounded_corner_green);
        // Because buttonWidth equals dialogHeight minus buttonHeight, Y = 365 - 81 = 284 leaves
        // three 40ths, 81 px, between the button and the dialog's bottom.
        okButton.setY(buttonWidth - 3 * (screenWidth/40));
        // Because dialogHeight is half the dialog width, X = 486 - 182 = 304 centers the 365 px
        // button.
        okButton.setX(dialogHeight - buttonWidth/2);
        LauncherUtils.setTextStyle(okButton, 15, fontSize, "FFFFFF", typeface, 1);

        failureLayout.addView(okButton);
        okButton.setOnClickListener(new OkClickListener(this));
        return failureLayout;
    }

    private void applyTheme(String color) {
        // The whole method runs on the task's background thread, starting with the theme receiver
        // call before any key is saved.
        AppState.themeReceiver.setThemeColor(color);

        // Each key is written with its own edit and asynchronous apply; theme, icon shape and
        // wallpaper colors all become the chosen color, and WALLPAPER_COLOR_INDEX is set to -1.
        prefs.edit().putString("THEME_COLOR", color).apply();

        prefs.edit().putString("ICON_SHAPE_COLOR", color).apply();

        prefs.edit().putInt("WALLPAPER_COLOR_INDEX", -1).apply();
        prefs.edit().putString("WALLPAPER_COLOR", color).apply();

        // Design 4 is the default; a stored -1 skips the wallpaper step and only the preferences
        // change.
        int wallpaperNumber = prefs.getInt("WALLPAPER_NUMBER", 4);
        if(wallpaperNumber!=-1) {
            DisplayMetrics metrics = new DisplayMetrics();
            // Real metrics give the full display size; the navigation bar height is still added
            // below.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // The width grows with the height in the screen's proportion: a 1080x2340 screen
            // gives 0.46, so a 126 px navigation bar adds 58 px to the width.
            float scale = (float) width / height;
            height =  height + LauncherUtils.getNavigationBarHeight(context);
            width = width + (int) (LauncherUtils.getNavigationBarHeight(context) * scale);

            try {
                // Builds the design as a view at the enlarged size in the new color;
                // setWallpaperFromLayout then renders it at that same size.
                RelativeLayout backgroundLayout = WallpaperFactory.createWallpaper(wallpaperNumber, context, width, height, color, activity, -1);
                backgroundLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
                LauncherUtils.setWallpaperFromLayout(backgroundLayout, context, width, height);

            } catch (Exception e) {
                // fall back to the first wallpaper design
                RelativeLayout backgroundLayout = WallpaperFactory.createWallpaper(1, context, width, height, color, activity, -1);
                // Used when the chosen design throws; an exception from this retry reaches the
                // catch in doInBackground.
                backgroundLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
                LauncherUtils.setWallpaperFromLayout(backgroundLayout, context, width, height);
            }
        }
    }

    /*************************** LAYOUT ****************************/

    private void addTopBar(Context context, LinearLayout mainLayout) {

        // An eighth of the screen width, 135 px at 1080, used for both the bar height and the
        // square back icon, which gets quarter-height padding.
        int topBarHeight = screenWidth/8;

        LinearLayout topBarLayout = new LinearLayout(context);
        LinearLayout.LayoutParams topBarLayoutParam = new LinearLayout.LayoutParams(screenWidth, topBarHeight);
        topBarLayout.setLayoutParams(topBarLayoutParam);
        topBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        topBarLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        mainLayout.addView(topBarLayout);

        int padding = topBarHeight/4;

        ImageView backImage = new ImageView(context);
        backImage.setLayoutParams(new LinearLayout.LayoutParams(topBarHeight, topBarHeight));
        backImage.setPadding(padding, padding, padding, padding);
        backImage.setImageResource(R.drawable.ic_back);

        topBarLayout.addView(backImage);
        backImage.setOnClickListener(new BackClickListener(this));

        TextView titleView = new TextView(context);
        LinearLayout.LayoutParams titleViewParam = new LinearLayout.LayoutParams(screenWidth - screenWidth/12, topBarHeight, 1);
        // The right margin equals the back icon's width, so the centered title is centered on the
        // screen rather than on the space right of the icon.
        titleViewParam.setMargins(0,0,topBarHeight,0);
        titleView.setLayoutParams(titleViewParam);
        titleView.setText(this.context.getResources().getString(R.string.themeColor));
        LauncherUtils.setTextStyle(titleView, 18, fontSize, "000000", typeface, 1);
        titleView.setGravity(Gravity.CENTER);

        topBarLayout.addView(titleView);

        // Added to mainLayout after the bar, so the line sits directly under it.
        addDivider(mainLayout, context);

    }

    private void addDivider(LinearLayout mainLayout, Context context) {
        RelativeLayout dividerView = new RelativeLayout(context);
        // A 1 px line in dividerColor across the full width.
        RelativeLayout.LayoutParams dividerViewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerView.setLayoutParams(dividerViewParam);
        dividerView.setBackgroundColor(Color.parseColor(dividerColor));
        mainLayout.addView(dividerView);
    }

    private RelativeLayout createMoreThemesLayout() {

        // A seventh of the screen width, 154 px at 1080 px.
        int itemHeight = screenWidth/7;

        RelativeLayout containerLayout = new RelativeLayout(context);
        // 60% of the screen wide, with the grid's vertical spacing added above and below.
        LinearLayout.LayoutParams containerLayoutParam = new LinearLayout.LayoutParams(screenWidth * 60/100, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayoutParam.setMargins(unit / 2, 2 * unit, unit / 2, unit);
        containerLayout.setLayoutParams(containerLayoutParam);
        // Subtracting 2 units cancels the grid's own X offset, so the box starts about a fifth of
        // the way in and sits roughly centered: 180 + 36 = 216 px at 1080 px.
        containerLayout.setX(screenWidth * 20/100 - 2 * unit);
        containerLayout.setBackgroundColor(Color.TRANSPARENT);
        LauncherUtils.setRoundedBorder(containerLayout, "00000000", "000000", unit/4, 5);

        TextView messageView = new TextView(context);
        RelativeLayout.LayoutParams messageViewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        messageViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        messageView.setLayoutParams(messageViewParam);
        // Joins the "more" and theme color strings with a space.
        messageView.setText(context.getResources().getString(R.string.more) + " " + context.getResources().getString(R.string.themeColor));
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(10, 10, 10, 10);
        LauncherUtils.setTextStyle(messageView, 16, fontSize, "000000", typeface, 0);

        containerLayout.addView(messageView);

        messageView.setOnClickListener(new MoreClickListener(this));

        return containerLayout;
    }
}
