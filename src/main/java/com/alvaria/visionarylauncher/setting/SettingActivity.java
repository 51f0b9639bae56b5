/*
 * Builds the settings screen in code and reacts to results and state changes around it.
 * initialize() reads the preference file into fields and colours the system bars, and must run
 * before onCreate builds any views, because every builder reads width, typeface, fontSize and
 * mPrefs. onCreate fills items and stacks the header, an optional make-default-launcher banner,
 * the RecyclerView fed by SettingAdapter and an optional ad row. The static overlay sits above all
 * of this, and onBackPressed hides it. onResume closes the screen when an AppState flag asks for
 * it and may start SettingWorker on a thread. onActivityResult turns a cropped image into the
 * system wallpaper.
 */
package com.alvaria.visionarylauncher.setting;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.utils.LauncherUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    List<SettingItem> items;
    SettingAdapter adapter;
    /**
     * Scratch holder reassigned by every addItem call; the list keeps each created object.
     */
    SettingItem item;
    private Typeface typeface;
    private SharedPreferences mPrefs;
    private String themeColor;

    private int width;
    /**
     * Gap used as the banner message margin; a 1080 px wide screen gives 1080 / 60 = 18 px.
     */
    private int mSpace;
    Context context;
    private int fontSize;
    Activity activity;

    /**
     * Divider height in pixels.
     */
    final int unitValue = 1;
    /**
     * Hex colour without a leading '#', used when THEME_COLOR is absent.
     */
    final String defaultThemeColor = "000000";

    private AdView cAdView;
    final String dividerColor = "#E8E8E8";
    /**
     * Static, so one overlay field is shared by all instances and is reachable without a reference
     * to the activity; onDestroy clears it only when this instance owns it.
     */
    public static RelativeLayout overlay;
    /**
     * Kept so onDestroy can cancel the endlessly repeating banner animation.
     */
    private ObjectAnimator objAnim;

    /**
     * Turns the screen width from pixels into dp before handing it to AdSize.a, e.g. 1080 px at
     * density 3.0 gives 360. Needs activity and context, so it only works after initialize().
     */
    private AdSize createAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.a(context, adWidth);
    }

    private void initialize() {
        // Window features must be requested before setContentView, so this runs first in onCreate
        // via initialize().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        activity = this;

        // This same preference object is later handed to SettingAdapter and LauncherUtils, so all
        // of them read and write one file.
        mPrefs = getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);
        width = getResources().getDisplayMetrics().widthPixels;
        mSpace = width / 60;

        themeColor = mPrefs.getString("THEME_COLOR", defaultThemeColor);
        String fontFamily = mPrefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        typeface = Typeface.createFromAsset(activity.getAssets(), fontFamily);
        // Default 10 when unset; later passed to setTextStyle alongside each view's own base size.
        fontSize = mPrefs.getInt("FONT_SIZE", 10);

        LauncherUtils.applyPreferences(activity, mPrefs);

        // From API 23 the light-bar flag makes status icons dark so they stay visible on the white
        // bar; API 26 adds the same for the navigation bar. APIs 21 and 22 lack these flags, so
        // only the bar colours are set there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Without this flag the window does not draw its own bar backgrounds, and the colours
            // set next would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#FFFFFF"));
            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Each call starts a new plain thread; onResume clears the pending flag before calling this,
     * so one request starts one worker.
     */
    private void startBackgroundWork() {

        Thread background = new Thread(new SettingWorker(this));
        background.start();

    }

    /**
     * Only reached after onCreate has created and attached cAdView; the size must be set before
     * the request is loaded.
     */
    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = createAdSize();
        // Set the adaptive ad size on the ad view.
        cAdView.setAdSize(adSize);
        cAdView.loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();

        // Menu entries shown by the adapter
        items = new ArrayList<SettingItem>();
        // List order is display order. Rows with isTitle true have no menu key and icon 0 and act
        // as section headings. isSubTitle is set only on the first row after each heading. The
        // menu string is the key that identifies each row.
        addItem(context.getResources().getString(R.string.themeColor), "THEME", R.drawable.set_theme, false, false);
        addItem(context.getResources().getString(R.string.background_settings), null, 0, true, false);
        addItem(context.getResources().getString(R.string.wallpaper), "WALLPAPER", R.drawable.ic_wallpaper, false, true);
        addItem(context.getResources().getString(R.string.select_gallery), "GALLERY", R.drawable.gallery, false, false);
        addItem(context.getResources().getString(R.string.icon_pack), "ICONPACK", R.drawable.ic_icon_pack, false, false);
        addItem(context.getResources().getString(R.string.font_settings), null, 0, true, false);
        addItem(context.getResources().getString(R.string.font_type), "FONT_TYPE", R.drawable.ic_font_type, false, true);
        addItem(context.getResources().getString(R.string.font_size), "FONT_SIZE", R.drawable.ic_font_size, false, false);
        addItem(context.getResources().getString(R.string.time_format), "TIME_FORMAT", R.drawable.set_clock, false, false);
        addItem(context.getResources().getString(R.string.battery_saver_mode), "BATTERY_SAVER", R.drawable.ic_battery_saver, false, false);
        addItem(context.getResources().getString(R.string.hiddenApps), "HIDDEN_APPS", R.drawable.set_hideapp, false, false);
        addItem(context.getResources().getString(R.string.locked_app), "LOCKED_APPS", R.drawable.ic_lock, false, false);
        addItem(context.getResources().getString(R.string.weather), "WEATHER", R.drawable.set_weather_icon_white, false, false);
        addItem(context.getResources().getString(R.string.language), "LANGUAGE", R.drawable.set_language, false, false);
        addItem(context.getResources().getString(R.string.remove_ads), "REMOVE_ADS", R.drawable.set_ads, false, false);
        addItem(context.getResources().getString(R.string.rateUs), "RATE_US", R.drawable.set_star_rate, false, false);
        addItem(context.getResources().getString(R.string.feedback), "FEEDBACK", R.drawable.set_feedback, false, false);
        addItem(context.getResources().getString(R.string.privacy_policy), "PRIVACY", R.drawable.set_privacy, false, false);

        RelativeLayout r_0 = new RelativeLayout(context);
        r_0.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // The root becomes the content view before children are added; it is the same object, so
        // later additions still show.
        setContentView(r_0);

        LinearLayout l_0 = new LinearLayout(this);
        l_0.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        l_0.setBackgroundColor(Color.WHITE);
        l_0.setOrientation(LinearLayout.VERTICAL);
        r_0.addView(l_0);

        // Added after l_0, so the overlay is drawn above all content. The header and other rows go
        // inside l_0, which leaves this stacking unchanged.
        addOverlay(r_0);
        // The order of these calls sets the vertical order: header and divider, then the banner,
        // then the list.
        addHeader(context, l_0);

        addLauncherSection(l_0);

        recyclerView = new RecyclerView(context);
        // Weight 1 lets the list take up whatever height the header, banner and ad row leave free.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT, 1));
        // The last argument is width / 15, e.g. 72 px on a 1080 px screen.
        adapter = new SettingAdapter(items, context, activity, width, mPrefs, typeface, fontSize, mSpace, width / 15);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        l_0.addView(recyclerView);

        // Both ad flags default to false, so no ad row is built unless SHOW_ADDS was stored as
        // true.
        boolean showAds = mPrefs.getBoolean("SHOW_ADDS", false);
        if (showAds) {
            RelativeLayout r_l_adview = new RelativeLayout(context);
            r_l_adview.setLayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            r_l_adview.setBackgroundColor(Color.DKGRAY);
            l_0.addView(r_l_adview);

            cAdView = new AdView(context);
            boolean show_test_adds = mPrefs.getBoolean("SHOW_TEST_ADDS", false);
            if (show_test_adds) {
                cAdView.setAdUnitId(context.getResources().getString(R.string.all_apps_banner_ads_test));
            } else {
                cAdView.setAdUnitId(context.getResources().getString(R.string.all_apps_banner_ads));
            }
            // The view is attached before loadAd sets its size and sends the request.
            r_l_adview.addView(cAdView);
            loadAd();

        }

    }

    /**
     * finish() only marks the screen for closing, so the background-work and language checks below
     * still run even when a flag already matched. super.onResume() must be called, or Android
     * throws.
     */
    @Override
    protected void onResume() {
        if (AppState.finishPending) {
            finish();
        } else if (AppState.restartPending) {
            finish();
        } else if (AppState.reloadPending) {
            finish();
        } else if (AppState.refreshPending) {
            finish();
        } else if (AppState.closePending) {
            finish();
        }
        if (AppState.backgroundWorkPending) {
            AppState.backgroundWorkPending = false;
            startBackgroundWork();
        }
        if (mPrefs != null) {
            // The flag is read but not reset here; while it stays true, every resume closes this
            // screen.
            boolean lang = mPrefs.getBoolean("IS_LANGUAGE_CHANGED", false);
            if (lang) {
                finish();
            }

        }
        super.onResume();
    }

    // for adding items in ArrayList "items"
    private void addItem(String title, String menu, int iconId, boolean isTitle, boolean isSubTitle) {
        // A new SettingItem per call keeps list entries distinct, even though the field is reused.
        item = new SettingItem();
        item.setTitle(title);
        item.setMenu(menu);
        item.setIconId(iconId);
        item.setIsTitle(isTitle);
        item.setIsSubTitle(isSubTitle);
        items.add(item);
    }

    private void addLauncherSection(LinearLayout l_0) {
        // Asks the package manager which activity answers the home intent. Its package is compared
        // with this app's package, and the banner is added whenever the two differ.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
        final String currentLauncherPackageName = resolveInfo.activityInfo.packageName;

        LinearLayout l_launcher = new LinearLayout(context);
        l_launcher.setLayoutParams(new LinearLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));
        l_launcher.setOrientation(LinearLayout.VERTICAL);
        l_0.addView(l_launcher);
        // For a 1080 px screen this gives 180 and 72; the banner derives its vertical padding from
        // the first, 180 / 6 = 30 px.
        int i_menuHeight = width / 6;
        int i_menuPadding = width / 15;
        if (!context.getApplicationContext().getPackageName().equals(currentLauncherPackageName)) {
            addMakeDefaultButton(l_launcher, i_menuHeight, i_menuPadding);
        }
    }

    private void addMakeDefaultButton(LinearLayout layout, int i_menuHeight, int i_menuPadding) {

        int i_menuHeight_2 = i_menuHeight / 6;
        LinearLayout l_all = new LinearLayout(context);
        l_all.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        l_all.setGravity(Gravity.CENTER);
        l_all.setPadding(0, i_menuHeight_2, 0, i_menuHeight_2);
        l_all.setOrientation(LinearLayout.VERTICAL);
        l_all.setBackgroundColor(Color.GRAY);
        layout.addView(l_all);
        // The whole coloured block is the touch target, not only the text.
        l_all.setOnClickListener(new DefaultLauncherClickListener(this));

        TextView t_name = new TextView(context);
        t_name.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        t_name.setText(context.getResources().getString(R.string.make_default_launcher));
        t_name.setTextColor(Color.RED);
        t_name.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        t_name.setEllipsize(TextUtils.TruncateAt.END);
        t_name.setMaxLines(1);
        LauncherUtils.setTextStyle(t_name, 12, fontSize, "FFFFFF", typeface, Typeface.BOLD);
        l_all.addView(t_name);

        TextView t_msg_1 = new TextView(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(mSpace, mSpace, mSpace, 0);
        t_msg_1.setLayoutParams(lp2);
        t_msg_1.setText(context.getResources().getString(R.string.make_default_msg1));
        t_msg_1.setEllipsize(TextUtils.TruncateAt.END);
        t_msg_1.setMaxLines(1);
        // Adds 10 dp of extra spacing (30 px at density 3.0) and scales the normal line height by
        // 0.8.
        t_msg_1.setLineSpacing(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), .8f);
        t_msg_1.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(t_msg_1, 11, fontSize, "FFFFFF", typeface, Typeface.NORMAL);
        l_all.addView(t_msg_1);
        // Replaces the one-line limit set above, so the message wraps onto as many lines as it
        // needs.
        t_msg_1.setMaxLines(Integer.MAX_VALUE);

        // ArgbEvaluator blends each colour channel. Plain int interpolation between RED and BLUE
        // would pass through unrelated colours. The animation runs red to blue over 3 s, then
        // reverses, until the screen is destroyed.
        objAnim = ObjectAnimator.ofInt(l_all, "backgroundColor", Color.RED, Color.BLUE);
        objAnim.setDuration(3000);
        objAnim.setEvaluator(new ArgbEvaluator());
        objAnim.setRepeatCount(ValueAnimator.INFINITE);
        objAnim.setRepeatMode(ValueAnimator.REVERSE);
        objAnim.start();
    }

    // thin divider line
    private void addDivider(LinearLayout l_h, Context context) {
        RelativeLayout r_label = new RelativeLayout(context);
        r_label.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, unitValue));
        r_label.setBackgroundColor(Color.parseColor(dividerColor));
        l_h.addView(r_label);
    }

    // Header for the Settings display
    private void addHeader(Context context, LinearLayout l_0) {
        // On a 1080 px screen the header is 135 px high, with a square back button padded 135 / 4
        // = 33 px on each side.
        int headerSize = width / 8;
        LinearLayout l_h = new LinearLayout(context);
        l_h.setLayoutParams(new LinearLayout.LayoutParams(width, headerSize));
        l_h.setOrientation(LinearLayout.HORIZONTAL);
        l_0.addView(l_h);

        int padding = headerSize / 4;
        ImageView i_back = new ImageView(context);
        i_back.setLayoutParams(new LinearLayout.LayoutParams(headerSize, headerSize));
        i_back.setPadding(padding, padding, padding, padding);
        i_back.setImageResource(R.drawable.ic_back);
        l_h.addView(i_back);
        i_back.setOnClickListener(new BackClickListener(this));

        TextView t_header = new TextView(context);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, headerSize, 1);
        // A right margin as wide as the back button balances it, so the weighted title is centred
        // on the screen rather than on the space after the icon.
        lp1.setMargins(0, 0, headerSize, 0);
        t_header.setLayoutParams(lp1);
        t_header.setText(context.getResources().getString(R.string.settings));
        LauncherUtils.setTextStyle(t_header, 18, fontSize, "000000", typeface, Typeface.BOLD);
        t_header.setGravity(Gravity.CENTER);
        l_h.addView(t_header);

        // The divider goes into l_0 below the header row, not inside the row.
        addDivider(l_0, context);
    }

    /**
     * Opens the Uri read-only and decodes the full-size image. It returns null when opening fails
     * with an IOException, or when BitmapFactory cannot decode the data. The caller must check for
     * null.
     */
    private Bitmap decodeBitmap(Uri selectedImage) {
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            parcelFileDescriptor = getContentResolver().openFileDescriptor(selectedImage, "r");
            Bitmap image = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
            parcelFileDescriptor.close();
            return image;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addOverlay(RelativeLayout r_0) {
        overlay = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp_23 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(lp_23);
        // Alpha D9 is 217 of 255, about 85 % black over the content.
        overlay.setBackgroundColor(Color.parseColor("#D9000000"));
        // Starts hidden. When made visible it fills the screen, and its click listener takes
        // touches meant for the content below.
        overlay.setVisibility(View.GONE);
        r_0.addView(overlay);
        overlay.setOnClickListener(new OverlayClickListener(this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the crop library's request code are handled; any other request code is
        // ignored here.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.j();
                Bitmap bitmap = decodeBitmap(resultUri);
                if (bitmap != null) {
                    Bitmap bmp_crop = bitmap;
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        if (Build.VERSION.SDK_INT >= 24)
                            wallpaperManager.setBitmap(bmp_crop);
                        else {
                            wallpaperManager.setBitmap(bmp_crop);
                        }
                        // Reached only when setBitmap did not throw. The stored -1 and the finish
                        // both happen after the wallpaper change. On an IOException the trace is
                        // printed and the screen stays open.
                        mPrefs.edit().putInt("WALLPAPER_NUMBER", -1).apply();
                        activity.finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.f();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // A visible overlay takes the first back press, and only the next one leaves the screen.
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
            overlay.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // The endless animation and the static overlay would otherwise keep this screen alive.
        if (objAnim != null) {
            objAnim.cancel();
        }
        // A newer SettingActivity may already have replaced the static field with its own overlay.
        // Checking the context keeps that one and clears only this instance's view.
        if (overlay != null && overlay.getContext() == this) {
            overlay = null;
        }
        super.onDestroy();
    }
}
