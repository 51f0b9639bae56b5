/*
 * Shows a preview of one built-in wallpaper and lets the user apply it as the device wallpaper.
 * onCreate first runs initWindow to load preferences, screen metrics, margin, font and bar colors,
 * then builds the whole view tree in code: a header, a preview drawn into a rounded bitmap, and a
 * row holding the wallpaper label and an apply button. ApplyWallpaperTask drives applying: it
 * shows a progress panel on the shared loadingOverlay, runs applyWallpaper off the UI thread, then
 * swaps in a confirmation dialog and relabels the button. The isApplying flag and the overlay's
 * visibility decide what onBackPressed does, and applyWallpaper sets static AppState flags.
 */
package com.alvaria.visionarylauncher.setting.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.setting.BackClickListener;
import com.alvaria.visionarylauncher.views.wallpapers.WallpaperFactory;
import com.alvaria.visionarylauncher.views.wallpapers.WallpaperView;
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.utils.LauncherUtils;
import com.alvaria.visionarylauncher.utils.RoundedBitmapLayout;

public class ApplyWallpaperActivity extends AppCompatActivity implements WallpaperCallbacks{
    Activity activity;
    private Context context;
    SharedPreferences prefs;
    /**
     * Multiplied by 10 to give the default FONT_SIZE, so an unset preference yields 10.
     */
    final int defaultScale = 1;
    final String defaultThemeColor="000000";
    final String dividerColor="#E8E8E8";

    private int screenWidth;
    private int screenHeight;
    private String themeColor;
    private int margin;
    private int fontSize;
    private Typeface typeface;
    private String heading;

    private int previewWidth;
    private int previewHeight;

    /**
     * Comes from the "wallpaperNumber" intent extra (default 1); it picks the wallpaper from
     * WallpaperFactory, appears in the row label, and is saved as WALLPAPER_NUMBER on apply.
     */
    int wallpaperNumber;
    /**
     * Passed to WallpaperFactory for both the preview and the applied wallpaper, and saved back
     * under WALLPAPER_COLOR_INDEX on apply.
     */
    int colorIndex=0;
    /**
     * The WALLPAPER_NUMBER preference, default 4; when it equals wallpaperNumber the button starts
     * out labelled as already applied.
     */
    int appliedNumber;
    String wallpaperColor;
    /**
     * Read from the same preference key as colorIndex, so both start equal.
     */
    int savedColorIndex;

    private RelativeLayout previewLayout;
    /**
     * Full-screen dimmed layer stacked above the content; ApplyWallpaperTask fills it first with
     * the progress panel and then with the confirmation dialog.
     */
    RelativeLayout loadingOverlay;
    private LinearLayout applyButton;
    /**
     * True while ApplyWallpaperTask runs; onBackPressed ignores back presses during that time.
     */
    boolean isApplying=false;
    boolean previewLoaded=false;
    boolean isLoaded=false;
    private boolean isWallpaperLocked;

    /**
     * Number of visits read from SHOW_ADS_OTH_ACT_VISI; an interstitial is only created once it
     * reaches 4.
     */
    int adsVisitCount=0;
    InterstitialAd interstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        activity=this;
        // Must run before anything below, because it fills prefs, screen size, margin, typeface
        // and fontSize that the layout code and preference reads depend on, and its
        // requestWindowFeature call has to precede setContentView.
        initWindow();

        heading = getIntent().getStringExtra("heading");
        wallpaperNumber = getIntent().getIntExtra("wallpaperNumber", 1);
        String isWallpaperLockedStr = getIntent().getStringExtra("isWallpaperLocked");

        // Cleared unconditionally each time this screen is created.
        AppState.wallpaperScreenFlag =false;
        // Comparing from the literal keeps a missing extra (null) safe and treats it as unlocked.
        if("YES".equals(isWallpaperLockedStr)){
            isWallpaperLocked=true;
        }
        else{
            isWallpaperLocked=false;
            boolean isAddsRequired=prefs.getBoolean("SHOW_ADDS",false);
            if(isAddsRequired){
                adsVisitCount=prefs.getInt("SHOW_ADS_OTH_ACT_VISI",0);
                if(adsVisitCount>=4){
                    interstitialAd = new InterstitialAd(context);
                    boolean isTesting=prefs.getBoolean("SHOW_TEST_ADDS",false);
                    if(isTesting){
                        interstitialAd.setAdUnitId(context.getResources().getString(R.string.ads_interstitial_id_test));
                    }
                    else{
                        interstitialAd.setAdUnitId(context.getResources().getString(R.string.ads_interstitial_id));
                    }
                }
            }
        }

        // Reads the same THEME_COLOR preference and default that initWindow already stored in the
        // field; this local is what the preview receives.
        String themeColor= prefs.getString("THEME_COLOR","000000");
        appliedNumber= prefs.getInt("WALLPAPER_NUMBER", 4);
        colorIndex= prefs.getInt("WALLPAPER_COLOR_INDEX", 0);
        savedColorIndex = prefs.getInt("WALLPAPER_COLOR_INDEX", 0);
        // Falls back to the theme color when no wallpaper color has been saved.
        wallpaperColor= prefs.getString("WALLPAPER_COLOR", themeColor);

        RelativeLayout homeRL= new RelativeLayout(context);
        RelativeLayout.LayoutParams homeParam=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        homeRL.setLayoutParams(homeParam);
        setContentView(homeRL);

        LinearLayout contentLayout=new LinearLayout(context);
        LinearLayout.LayoutParams contentLayoutParam=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutParam);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.WHITE);
        homeRL.addView(contentLayout);

        loadingOverlay = new RelativeLayout(context);
        RelativeLayout.LayoutParams loadingOverlayParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        loadingOverlay.setLayoutParams(loadingOverlayParam);
        // Added after the content so it draws on top; being clickable it swallows touches meant
        // for the content underneath, and it stays GONE until an apply starts.
        loadingOverlay.setBackgroundColor(Color.parseColor("#D9000000"));
        loadingOverlay.setClickable(true);
        homeRL.addView(loadingOverlay);
        loadingOverlay.setVisibility(View.GONE);

        addHeader(context, contentLayout);
        ScrollView appView = new ScrollView(context);
        appView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentLayout.addView(appView);
        LinearLayout wallpaperOptionsLayout = new LinearLayout(context);
        wallpaperOptionsLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        wallpaperOptionsLayout.setOrientation(LinearLayout.VERTICAL);
        wallpaperOptionsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        appView.addView(wallpaperOptionsLayout);

        // Preview is 55% of the screen in each direction, e.g. width 1080 gives 594.
        previewWidth=(screenWidth * 55) / 100;
        // The height adds one and a half navigation bars before scaling, using integer math left
        // to right: with height 1920 and a 126 px bar, 126*3/2 = 189, and (1920+189)*55/100 =
        // 1159.
        previewHeight=((screenHeight+ LauncherUtils.getNavigationBarHeight(context)* 3/2) * 55) / 100;

        previewLayout = new RelativeLayout(context);
        // The container spans the full screen width so the narrower preview, centered inside it,
        // sits in a dark band.
        RelativeLayout.LayoutParams previewParam = new RelativeLayout.LayoutParams(screenWidth, previewHeight);
        previewLayout.setLayoutParams(previewParam);
        previewLayout.setBackgroundColor(Color.parseColor("#B3000000"));
        wallpaperOptionsLayout.addView(previewLayout);

        loadWallpaperPreview(themeColor, previewLayout, previewWidth, previewHeight, colorIndex);

        LinearLayout wallpaperOptionLayout = new LinearLayout(context);
        // Row height is 11 margins, e.g. 198 px when margin is 18 on a 1080-wide screen.
        wallpaperOptionLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,11 * margin));
        wallpaperOptionLayout.setOrientation(LinearLayout.HORIZONTAL);
        wallpaperOptionLayout.setGravity(Gravity.CENTER_VERTICAL);
        wallpaperOptionsLayout.addView(wallpaperOptionLayout);

        // This local label hides the heading field; the field's text was already placed in the
        // header by addHeader.
        TextView heading = new TextView(context);
        LinearLayout.LayoutParams headingParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
        headingParam.setMargins(2 * margin, margin, margin, margin);
        heading.setLayoutParams(headingParam);
        LauncherUtils.setTextStyle(heading, 17, fontSize, "000000", typeface, 1);
        heading.setPadding(margin, margin, margin, margin);
        heading.setGravity(Gravity.CENTER_VERTICAL);
        heading.setText(context.getResources().getString(R.string.wallpaper)+" "+wallpaperNumber);
        wallpaperOptionLayout.addView(heading);

        // Button is a third of the screen wide and six margins high, e.g. 360 by 108 on a
        // 1080-wide screen.
        wallpaperOptionLayout.addView(createApplyButton(context, typeface, margin,screenWidth, screenWidth/3, 6*margin));
        addDivider(wallpaperOptionsLayout,context);
    }

    /**
     * Builds the wallpaper view at preview size, snapshots it into a rounded bitmap and adds that
     * bitmap, centered, to previewLayout; the live wallpaper view itself is never attached.
     * previewLoaded records whether the factory's view reported itself loaded.
     */
    private void loadWallpaperPreview(String themeColor, RelativeLayout previewLayout, int width, int height,int colorIndex){
        WallpaperView wallpaperView = WallpaperFactory.createWallpaper(wallpaperNumber, context, width, height, themeColor,activity,colorIndex);
        previewLoaded=wallpaperView.isLoaded();
        wallpaperView.setLayoutParams(new RelativeLayout.LayoutParams(width,height));
        wallpaperView.setBackgroundColor(Color.TRANSPARENT);
        Bitmap preview = roundedBitmapFromLayout(wallpaperView,width,height);
        RoundedBitmapLayout wallpaperLayout = new RoundedBitmapLayout(context,width,height,"#FF00FF",preview);
        RelativeLayout.LayoutParams wallpaperLayoutParam = new RelativeLayout.LayoutParams(width, height);
        wallpaperLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        wallpaperLayout.setLayoutParams(wallpaperLayoutParam);
        wallpaperLayout.setBackgroundColor(Color.TRANSPARENT);
        previewLayout.addView(wallpaperLayout);
    }

    /**
     * Creates the green button, stores it in applyButton so ApplyWallpaperTask can relabel it
     * later, and picks the label by comparing the saved applied number with the one shown here.
     */
    private LinearLayout createApplyButton(final Context context, Typeface typeface, int margin,int scaleWidth,int buttonWidth,int buttonHeight){
        applyButton = new LinearLayout(context);
        LinearLayout.LayoutParams settingApplyButtonParam = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        settingApplyButtonParam.setMargins(margin,margin,margin*2,margin);
        applyButton.setLayoutParams(settingApplyButtonParam);
        applyButton.setGravity(Gravity.CENTER);
        applyButton.setBackgroundResource(R.drawable.rounded_corner_green);
        applyButton.setOnClickListener(new ApplyClickListener(this, context));
        if(appliedNumber==wallpaperNumber){
            addButtonLabel(context,typeface,margin, R.drawable.right_check,context.getResources().getString(R.string.applied));
        }else{
            addButtonLabel(context,typeface,margin, R.drawable.right_check,context.getResources().getString(R.string.apply));
        }
        return applyButton;
    }

    /**
     * Appends icon plus text to applyButton rather than replacing anything, so a caller changing
     * the label must clear applyButton first, as onPostExecute does.
     */
    private void addButtonLabel(final Context context, Typeface typeface, int margin, int rId,String name){
        LinearLayout buttonRL = new LinearLayout(context);
        buttonRL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        buttonRL.setOrientation(LinearLayout.HORIZONTAL);
        buttonRL.setGravity(Gravity.CENTER);
        applyButton.addView(buttonRL);

        ImageView done = new ImageView(context);
        RelativeLayout.LayoutParams doneParam = new RelativeLayout.LayoutParams(3 *margin, 3 *margin);
        doneParam.addRule(RelativeLayout.CENTER_VERTICAL);
        done.setLayoutParams(doneParam);
        done.setImageResource(rId);
        buttonRL.addView(done);

        TextView applyText = new TextView(context);
        RelativeLayout.LayoutParams applyTextParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        applyTextParam.setMargins(margin/2,0,0,0);
        applyText.setLayoutParams(applyTextParam);
        applyText.setText(name);
        // Left-aligned, with a half-margin gap separating the text from the icon.
        applyText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LauncherUtils.setTextStyle(applyText, 12, fontSize, "FFFFFF", typeface, 1);
        buttonRL.addView(applyText);
    }

    /**
     * Reads display size, derives margin as a sixtieth of the width (1080 gives 18), loads the
     * typeface from the asset path saved in SELECTED_TYPEFACE, and paints both system bars white.
     */
    private void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs = this.getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        margin=screenWidth/60;
        themeColor= prefs.getString("THEME_COLOR","000000");
        final String selectedTypeface= prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        typeface = Typeface.createFromAsset(activity.getAssets(), selectedTypeface);
        fontSize= prefs.getInt("FONT_SIZE", defaultScale *10);

        //setting status bar color
        LauncherUtils.applyPreferences(activity,prefs);
        // From Android M the light-status-bar flag is OR-ed into the existing flags so dark icons
        // stay visible on the white bar; from O the navigation bar gets the same treatment.
        // Lollipop only gets white bars, since those flags do not exist there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int uiFlags = activity.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                uiFlags = uiFlags | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
            activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window w = activity.getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setNavigationBarColor(Color.parseColor("#FFFFFF"));
            w.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored entirely while a wallpaper is being applied.
        if(!isApplying){
            if(loadingOverlay!=null) {
                // When the overlay is showing, back closes the overlay instead of leaving,
                // restores the white bars it had tinted, and leaves the screen only if a wallpaper
                // has been applied.
                if(loadingOverlay.getVisibility() == View.VISIBLE) {
                    loadingOverlay.removeAllViews();
                    loadingOverlay.setVisibility(View.GONE);
                    LauncherUtils.setSystemBarColors(activity,"FFFFFF","FFFFFF");
                    if(AppState.wallpaperApplied) {
                        activity.finish();
                    }
                }else {
                    super.onBackPressed();
                }
            }
            else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Saves the choice first, then renders the wallpaper view at device size and hands it to
     * LauncherUtils to set as the wallpaper. Called from ApplyWallpaperTask.doInBackground, so it
     * runs off the UI thread.
     */
    private void applyWallpaper(Context context){
        prefs.edit().putInt("WALLPAPER_NUMBER", wallpaperNumber).apply();
        prefs.edit().putInt("WALLPAPER_COLOR_INDEX", colorIndex).apply();
        AppState.wallpaperApplied =true;
        AppState.refreshWallpapers = true;
        String themeColor= prefs.getString("THEME_COLOR","000000");
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bars, unlike the metrics used for layout in initWindow.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        float aspectRatio = (float) metrics.widthPixels / metrics.heightPixels;
        int heightPx=metrics.heightPixels + LauncherUtils.getNavigationBarHeight(context);
        // Both sides grow by one navigation-bar height, the width scaled by the aspect ratio to
        // keep proportions: 1080x2340 with a 126 px bar gives height 2466 and width 1080 +
        // (int)(0.4615*126) = 1138.
        int widthPx=metrics.widthPixels + (int) (aspectRatio * LauncherUtils.getNavigationBarHeight(context));

        try {
            RelativeLayout wallpaper = WallpaperFactory.createWallpaper(wallpaperNumber, context, widthPx, heightPx, themeColor,activity,colorIndex);
            wallpaper.setLayoutParams(new RelativeLayout.LayoutParams(widthPx,heightPx));
            wallpaper.setBackgroundColor(Color.TRANSPARENT);
            LauncherUtils.setWallpaperFromLayout(wallpaper,context,widthPx,heightPx);
        }catch (Exception e){
            RelativeLayout wallpaper = WallpaperFactory.createWallpaper(1, context, widthPx, heightPx, themeColor,activity,colorIndex);
            wallpaper.setLayoutParams(new RelativeLayout.LayoutParams(widthPx,heightPx));
            wallpaper.setBackgroundColor(Color.TRANSPARENT);
            LauncherUtils.setWallpaperFromLayout(wallpaper,context,widthPx,heightPx);
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, so the overlay
     * swap and isApplying updates happen before and after the work.
     */
    class ApplyWallpaperTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                applyWallpaper(context);
                // Keeps the progress panel on screen for three more seconds after the wallpaper is
                // set.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingOverlay.removeAllViews();
            loadingOverlay.setVisibility(View.VISIBLE);
            loadingOverlay.addView(createProgressOverlay());
            // Set here, before any background work starts, so a back press during the whole run is
            // ignored.
            isApplying=true;
        }

        @Override
        protected void onPostExecute(Void user) {
            super.onPostExecute(user);
            isApplying=false;
            loadingOverlay.removeAllViews();
            // The overlay stays visible but its content is replaced by the confirmation dialog;
            // back or the dialog's listener must hide it.
            loadingOverlay.setVisibility(View.VISIBLE);
            applyButton.removeAllViews();
            addButtonLabel(context,typeface,margin, R.drawable.right_check,context.getResources().getString(R.string.applied));
            loadingOverlay.addView(createMessageDialog(context.getResources().getString(R.string.wallpaper_applied)));
        }
    }

    /**
     * Builds the white panel, anchored to the bottom, that is shown while applying, and tints the
     * system bars to the overlay's color so they blend with it.
     */
    private RelativeLayout createProgressOverlay(){
        LauncherUtils.setSystemBarColors(activity,"D9000000","D9000000");
        // Width leaves four fortieths of the screen as side space: 1080 gives 1080 - 27*4 = 972,
        // and height 972/2 + 972/5 = 486 + 194 = 680.
        int progressOverlayWidth=screenWidth-(screenWidth/40)*4;
        int progressOverlayHeight=(progressOverlayWidth/2)+(progressOverlayWidth/5);
        RelativeLayout popUpLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams popUpLayoutParam = new RelativeLayout.LayoutParams(progressOverlayWidth, progressOverlayHeight);
        popUpLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        popUpLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        popUpLayout.setLayoutParams(popUpLayoutParam);
        popUpLayout.setClickable(true);
        popUpLayout.setBackgroundColor(Color.WHITE);
        ProgressBar progress = new ProgressBar(context);
        RelativeLayout.LayoutParams progressParam = new RelativeLayout.LayoutParams(screenWidth/6, screenWidth/6);
        progressParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        progress.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        progress.setLayoutParams(progressParam);
        // The spinner is raised by a twelfth of the width (90 px at 1080) and the text lowered by
        // the same plus a margin, so both sit around the panel center without overlapping.
        progress.setY(-screenWidth/12);
        popUpLayout.addView(progress);

        TextView popUpMessage = new TextView(context);
        RelativeLayout.LayoutParams popUpMessageParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popUpMessageParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        popUpMessage.setLayoutParams(popUpMessageParam);
        popUpMessage.setText(context.getResources().getString(R.string.applying_wallpaper));
        LauncherUtils.setTextStyle(popUpMessage, 16, fontSize, "000000", typeface, 1);
        popUpMessage.setGravity(Gravity.CENTER);
        popUpMessage.setY(screenWidth/12+margin);
        popUpLayout.addView(popUpMessage);
        return popUpLayout;
    }

    /**
     * Builds the bottom confirmation panel showing message and an OK button whose listener gets
     * this activity; it also tints the bars like the progress panel.
     */
    private RelativeLayout createMessageDialog(String message){
        LauncherUtils.setSystemBarColors(activity,"D9000000","D9000000");
        int progressOverlayWidth=screenWidth-(screenWidth/40)*4;
        // Panel height is half its width, so on a 1080-wide screen 972 wide gives 486 high, a
        // button height of 972/8 = 121 and a button width of 486 - 121 = 365.
        int progressOverlayHeight=(progressOverlayWidth/2);
        int buttonHeight=progressOverlayWidth/8;
        int buttonWidth=progressOverlayHeight-buttonHeight;
        RelativeLayout popUpLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams popUpLayoutParam = new RelativeLayout.LayoutParams(progressOverlayWidth, progressOverlayHeight);
        popUpLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        popUpLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        popUpLayout.setLayoutParams(popUpLayoutParam);
        popUpLayout.setClickable(true);
        popUpLayout.setBackgroundColor(Color.WHITE);

        TextView popUpMessage = new TextView(context);
        RelativeLayout.LayoutParams popUpMessageParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popUpMessageParam.setMargins(2 * (screenWidth/40),screenWidth/40*4,2 * (screenWidth/40),screenWidth/40);
        popUpMessage.setLayoutParams(popUpMessageParam);
        popUpMessage.setText(message);
        popUpMessage.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(popUpMessage, 16, fontSize, "000000", typeface, 1);
        popUpMessage.setMaxLines(Integer.MAX_VALUE);
        popUpLayout.addView(popUpMessage);

        TextView okButton = new TextView(context);
        RelativeLayout.LayoutParams okButtonParam = new RelativeLayout.LayoutParams(buttonWidth ,buttonHeight);
        okButton.setLayoutParams(okButtonParam);
        okButton.setText(context.getResources().getString(R.string.ok));
        okButton.setGravity(Gravity.CENTER);
        okButton.setBackgroundResource(R.drawable.rounded_corner_green);
        // Since the height is half the width, placing X at height minus half the button width
        // centers it: 486 - 182 = 304, so the button spans 304 to 669 around the middle at 486. Y
        // = 365 - 81 = 284 keeps it inside the 486 px panel.
        okButton.setY(buttonWidth-(screenWidth/40)*3);
        okButton.setX(progressOverlayHeight-buttonWidth/2);
        LauncherUtils.setTextStyle(okButton, 15, fontSize, "FFFFFF", typeface, 1);
        popUpLayout.addView(okButton);
        okButton.setOnClickListener(new OkClickListener(this));
        return popUpLayout;
    }

    /**
     * Renders a view that is not attached to any window into a bitmap with rounded corners, used
     * for the preview.
     */
    private Bitmap roundedBitmapFromLayout(RelativeLayout layout,int width,int height){
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        layout.setDrawingCacheEnabled(true);
        // Measuring and laying out at exactly the bitmap size is required because the view was
        // never attached; without it the drawing cache would have no size to draw.
        layout.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        int color = -12434878;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        // Corner radius is a twentieth of the width, computed in integer math before conversion,
        // e.g. 594/20 = 29.
        float roundPx = width/20;
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // The rounded rectangle drawn first acts as a mask: SRC_IN keeps the view's pixels only
        // where that rectangle was drawn, which cuts off the corners.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(layout.getDrawingCache(),rect,rect,paint);
        return bitmap;
    }

    /**
     * Adds a header row whose height is an eighth of the screen width (135 px at 1080), a back
     * icon padded by a quarter of that, a centered title from the heading extra, and a divider
     * below.
     */
    private void addHeader(final Context context, LinearLayout homeRL){
        int headerHeight=screenWidth/8;
        LinearLayout headerRL = new LinearLayout(context);
        LinearLayout.LayoutParams headerParam = new LinearLayout.LayoutParams(screenWidth, headerHeight);
        headerRL.setLayoutParams(headerParam);
        headerRL.setOrientation(LinearLayout.HORIZONTAL);
        homeRL.addView(headerRL);

        int padding=headerHeight/4;
        ImageView back = new ImageView(context);
        LinearLayout.LayoutParams backParam = new LinearLayout.LayoutParams(headerHeight, headerHeight);
        back.setLayoutParams(backParam);
        back.setPadding(padding,padding,padding,padding);
        back.setImageResource(R.drawable.ic_back);
        headerRL.addView(back);
        back.setOnClickListener(new BackClickListener(this));

        TextView headingTV = new TextView(context);
        LinearLayout.LayoutParams headingParam = new LinearLayout.LayoutParams(screenWidth,headerHeight,1);
        // The right margin equals the back icon's width, so the title centers across the full
        // screen instead of only the space beside the icon.
        headingParam.setMargins(0,0,headerHeight,0);
        headingTV.setLayoutParams(headingParam);
        headingTV.setText(heading);
        LauncherUtils.setTextStyle(headingTV, 18, fontSize, "000000", typeface, 1);
        headingTV.setGravity(Gravity.CENTER);
        headerRL.addView(headingTV);
        addDivider(homeRL,context);
    }

    /**
     * Appends a one-pixel full-width line in dividerColor to the given layout.
     */
    private void addDivider(LinearLayout layout,Context context){
        RelativeLayout dividerRL = new RelativeLayout(context);
        RelativeLayout.LayoutParams dividerParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerRL.setLayoutParams(dividerParam);
        dividerRL.setBackgroundColor(Color.parseColor(dividerColor));
        layout.addView(dividerRL);
    }

}
