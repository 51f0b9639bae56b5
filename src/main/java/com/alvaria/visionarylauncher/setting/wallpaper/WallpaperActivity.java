/*
 * Builds a settings screen in code that lists stored wallpapers in a three-column scrolling list
 * under a header with a back button, with an optional banner ad below it. onCreate first prepares
 * the window, preferences, sizes, font and bar colours, then builds the layout top to bottom,
 * loads the wallpaper records from WallpaperDb into one list and hands that list to a
 * WallpaperAdapter. onResume uses shared AppState flags to close the screen or to reload the same
 * list and refresh the adapter. Sizes come from the screen width, so the layout scales with the
 * device.
 */
package com.alvaria.visionarylauncher.setting.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.setting.BackClickListener;
import com.alvaria.visionarylauncher.db.WallpaperDb;
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.utils.LauncherUtils;
import com.alvaria.visionarylauncher.utils.WallpaperLoader;
import com.alvaria.visionarylauncher.utils.WrapContentGridLayoutManager;

import java.util.ArrayList;

public class WallpaperActivity extends AppCompatActivity {
    // CONTEXT
    private Context context;
    /**
     * Holds the same object as context; both are assigned in setupWindow, so neither can be used
     * before it runs.
     */
    Activity activity;

    private SharedPreferences sharedPrefs;
    final int initialMode = 1;
    // WALLPAPER LOADER
    WallpaperLoader wallpaperLoader;

    // THEME COLOR
    private String THEME_COLOR;
    /**
     * Fallback used when no THEME_COLOR preference is saved; it is passed to the adapter without a
     * leading hash.
     */
    final String DEFAULT_THEME_COLOR = "000000";
    final String SEPARATOR_COLOR = "#E8E8E8";
    /**
     * Loaded in setupWindow from the font asset path saved in preferences, then shared by the
     * header title and the adapter.
     */
    private Typeface typeface;
    private int fontSize;
    // ADAPTER AND ADAPTER DATA
    private WallpaperAdapter adapter;
    private ArrayList<WallpaperItem> wallpapers;
    // SIZE PARAMETERS
    private int screenWidth;
    private int screenHeight;
    private int gridSpace;
    // ADD PARAMETERS
    private AdView adView;

    // AD SIZE
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Reads the metrics of the default display into a new DisplayMetrics object, giving the
        // pixel width and the density needed below.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent units and truncates the result. For example, 1080
        // px at density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.a(context, adWidth);
    }

    private void setupWindow(){
//        REMOVE TITLE BAR AND SET CONTEXT
        requestWindowFeature(Window.FEATURE_NO_TITLE);
//        CONTEXT
        context = this;
        activity = this;
//        PREFERENCES
        sharedPrefs = this.getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);

//        SIZE ASSIGNMENT
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        gridSpace = screenWidth / 60;
//        THEME COLOR
        THEME_COLOR = sharedPrefs.getString("THEME_COLOR", DEFAULT_THEME_COLOR);
//        FONT STYLE
        String selectedTypeFace = sharedPrefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        // The asset must exist at the saved path, or at the default font path when nothing is
        // saved, because createFromAsset is given no fallback here.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), selectedTypeFace);
        fontSize = sharedPrefs.getInt("FONT_SIZE", 10);

        LauncherUtils.applyPreferences(activity,sharedPrefs);

        // From API 23 on, dark status-bar icons are requested so they stay visible on the white
        // bars. From API 26 on, the same is requested for the navigation bar. The current flags
        // are read first so the existing visibility bits are kept.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility(); // get current flag
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   // add LIGHT_STATUS_BAR to flag
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#FFFFFF"));
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));}
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since the window feature request is only accepted before
        // content is added. It also sets context, which the next line uses.
        setupWindow();
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.WHITE);
        setContentView(mainLayout);
        addHeader(context,mainLayout);
//        LIST OF WALLPAPERS AND GET
        wallpapers = new ArrayList<>();
        // The list filled here is the same object given to the adapter below, which is what lets
        // onResume refresh the list in place.
        WallpaperDb hiddenAppsDb = new WallpaperDb(context);
        hiddenAppsDb.open();
        hiddenAppsDb.getWallpapers(wallpapers);
        hiddenAppsDb.close();
//        WALLPAPER LOADER
        wallpaperLoader = WallpaperLoader.getInstance();
        // The shared loader is prepared before the adapter is created.
        wallpaperLoader.prepare();
//        WALLPAPER LIST AND ADAPTER
        RecyclerView wallpaperListView = new RecyclerView(context);
        // Weight 1 lets the list take the height left after the header, the divider and the ad
        // layout, which is added after it. This keeps the banner on screen below the list.
        LinearLayout.LayoutParams wallpaperListViewParameter = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
        wallpaperListViewParameter.gravity = Gravity.CENTER_HORIZONTAL;
        wallpaperListView.setLayoutParams(wallpaperListViewParameter);
        wallpaperListView.setHasFixedSize(true);
        mainLayout.addView(wallpaperListView);
        int columnNum = 3;
        // Three columns; the manager is assigned to a LinearLayoutManager variable so
        // setOrientation can set vertical scrolling.
        LinearLayoutManager mLayoutManager = new WrapContentGridLayoutManager(context,columnNum);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        wallpaperListView.setLayoutManager(mLayoutManager);
//        FILL WALLPAPER LIST AND PUT ADAPTER
        adapter = new WallpaperAdapter(context,activity,wallpapers,screenWidth,screenHeight, THEME_COLOR,fontSize,typeface);
        wallpaperListView.setAdapter(adapter);

        // Ads are off unless the SHOW_ADDS preference is true. When they are off, adView stays
        // null and loadAd is never called.
        if(sharedPrefs.getBoolean("SHOW_ADDS",false)){
            RelativeLayout adViewLayout = new RelativeLayout(context);
            adViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
            mainLayout.addView(adViewLayout);
            adView = new AdView(context);
            // A second preference chooses the test ad unit string resource over the live one. The
            // unit id must be set before loadAd is called.
            if (sharedPrefs.getBoolean("SHOW_TEST_ADDS", false)) {
                adView.setAdUnitId(context.getResources().getString(R.string.all_apps_banner_ads_test));
            }
            else {
                adView.setAdUnitId(context.getResources().getString(R.string.all_apps_banner_ads));
            }
            adViewLayout.addView(adView);
            loadAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
//        FINISH ACTIVITY IF TRIGGERED
        if(AppState.closeActivities){
            activity.finish();
        }

//        RELOAD WALLPAPERS IF NEED TO NOTIFY
        if(AppState.refreshWallpapers) {
            // The flag is cleared before reloading, so each request set elsewhere causes only one
            // reload.
            AppState.refreshWallpapers = false;
            WallpaperDb hiddenAppsDb = new WallpaperDb(context);
            hiddenAppsDb.open();
            hiddenAppsDb.getWallpapers(wallpapers);
            hiddenAppsDb.close();
            adapter.notifyDataSetChanged();
        }
    }

    private void addHeader(Context context, LinearLayout mainLayout) {
//        HEIGHT ASSIGNMENT
        int headerHeight = screenWidth / 8;
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,headerHeight));
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(headerLayout);
//        BACK BUTTON
        int backImageButtonPadding = headerHeight / 4;
        ImageView backImageButton = new ImageView(context);
        backImageButton.setLayoutParams(new LinearLayout.LayoutParams(headerHeight,headerHeight));
        backImageButton.setPadding(backImageButtonPadding,backImageButtonPadding,backImageButtonPadding,backImageButtonPadding);
        backImageButton.setImageResource(R.drawable.ic_back);
        headerLayout.addView(backImageButton);
        backImageButton.setOnClickListener(new BackClickListener(this));
//        HEADER TITLE
        TextView headerTitle = new TextView(context);
        // The right margin equals the back button's width, so the centered title sits in the
        // middle of the screen rather than in the space beside the button.
        LinearLayout.LayoutParams headerTitleParameter = new LinearLayout.LayoutParams(screenWidth,headerHeight,1);
        headerTitleParameter.setMargins(0,0,headerHeight,0);
        headerTitle.setLayoutParams(headerTitleParameter);
        headerTitle.setText(context.getResources().getString(R.string.wallpaper));
        LauncherUtils.setTextStyle(headerTitle,18,fontSize,"000000",typeface,Typeface.BOLD);
        headerTitle.setGravity(Gravity.CENTER);
        headerLayout.addView(headerTitle);

        addDivider(mainLayout,context);
    }

    private void addDivider(LinearLayout mainLayout, Context context) {
        RelativeLayout divider = new RelativeLayout(context);
        // A full-width divider one pixel high, drawn in the light separator colour between the
        // header and the list.
        divider.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,1));
        divider.setBackgroundColor(Color.parseColor(SEPARATOR_COLOR));
        mainLayout.addView(divider);
    }
}
