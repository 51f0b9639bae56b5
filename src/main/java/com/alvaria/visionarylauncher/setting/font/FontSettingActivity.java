/*
 * Builds the font settings screen in code on top of an XML layout. The screen has a header with a
 * back button and a title, a preview area whose static sampleText shows sample text in the stored
 * typeface and size, and a two-page pager with a bottom tab bar. initSettings must run before the
 * header and preview are built, because it fills in the preferences, screen size, spacing and
 * typeface that those builders read. The "TAB_NO" extra picks the starting page, the title text
 * and which tab icon is tinted black; later page changes are passed to TabPageChangeListener along
 * with both tab icons. Swiping is switched off, so pages change through the tab bar.
 */
package com.alvaria.visionarylauncher.setting.font;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.setting.BackClickListener;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

public class FontSettingActivity extends FragmentActivity {
    private SharedPreferences prefs;
    private String themeColor;
    /**
     * spacing is one sixtieth of the screen width (1080 px gives 18 px) and scales the paddings
     * and margins below.
     */
    private int screenHeight, screenWidth, spacing;
    Context context;
    Activity activity;
    TextView titleView;
    private int fontSize;
    private Typeface typeface;
    final String dividerColor = "#E8E8E8";
    final String inactiveColor= "#b9b9b9";
    /**
     * Static so other classes can reach the preview text; each buildPreview call replaces it, so
     * it points at the most recently built preview.
     */
    public static TextView sampleText;
    final int defaultTabIndex=1;

    private void initSettings() {
        context = this;
        activity = this;
        // Preferences are read with defaults: theme "000000", the FjallaOne asset path and font
        // size 10.
        prefs = getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        spacing = screenWidth / 60;
        themeColor = prefs.getString("THEME_COLOR", "000000");
        String selectedFont=prefs.getString("SELECTED_TYPEFACE","fonts/FjallaOne-Regular.ttf");
        // createFromAsset throws if the stored path names no asset, so a bad SELECTED_TYPEFACE
        // value stops the screen from opening.
        typeface = Typeface.createFromAsset(activity.getAssets(), selectedFont);
        fontSize=prefs.getInt("FONT_SIZE", 10);
        LauncherUtils.applyPreferences(activity, prefs);
        // From Android M the light-status-bar flag turns the bar icons dark so they stay visible
        // on white bars, and from O the navigation bar gets the same flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int uiOptions = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                uiOptions = uiOptions | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decor.setSystemUiVisibility(uiOptions);
            activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
            activity.getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setNavigationBarColor(Color.parseColor("#FFFFFF"));
            activity.getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_font_setting);
        // Must come before buildHeader and buildPreview, which read screenWidth, spacing, fontSize
        // and typeface.
        initSettings();
        // Any value other than 0 gives the font-size title, but only 0 and 1 tint a tab icon, so
        // an extra of 2 leaves both icons untinted.
        int selectedTab=getIntent().getIntExtra("TAB_NO",      //setting default tab index as 0 for FontTypeFragment
                0);
        RelativeLayout relativeLayout = findViewById(R.id.mainBackFont);

        LinearLayout settingsHomeLinearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        settingsHomeLinearLayout.setLayoutParams(params);
        settingsHomeLinearLayout.setOrientation(LinearLayout.VERTICAL);
        settingsHomeLinearLayout.setBackgroundColor(Color.WHITE);
        relativeLayout.addView(settingsHomeLinearLayout);
        buildHeader(context, settingsHomeLinearLayout);

        RelativeLayout sampleLayout=new RelativeLayout(context);
        // Preview height is half the screen minus a tenth; a 1920 px screen gives 960 - 192 = 768
        // px.
        RelativeLayout.LayoutParams sampleLayoutParams=new RelativeLayout.LayoutParams(screenWidth,
                screenHeight/2-(screenHeight/10));
        sampleLayout.setLayoutParams(sampleLayoutParams);
        sampleLayout.setBackgroundColor(Color.TRANSPARENT);
        sampleLayout.addView(buildPreview(context));
        settingsHomeLinearLayout.addView(sampleLayout);

        TabViewPager tabViewPager= findViewById(R.id.tab_Pager);    //getting id of FontSetting xml for viewpager
        // Pager height is half the screen minus a twelfth, and its top sits at half minus a
        // fiftieth; for 1920 px that is 800 px high starting at y = 960 - 38 = 922.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT,screenHeight/2-(screenHeight/12));
        tabViewPager.setLayoutParams(layoutParams);
        tabViewPager.setY(screenHeight/2-screenHeight/50);          //setting y coordinate of viewpager
        tabViewPager.setBackgroundColor(Color.RED);
        tabViewPager.setPagingEnabled(false);                    //setting viewpager disablePagging
        tabViewPager.setAdapter(new FontPagerAdapter(getSupportFragmentManager()));
        tabViewPager.setCurrentItem(selectedTab);
        if(selectedTab == 0){
            // titleView is only non-null here because buildHeader has already run.
            titleView.setText(context.getResources().getString(R.string.font_type));
        }else{
            titleView.setText(context.getResources().getString(R.string.font_size));
        }

        AppBarLayout appBarLayout=(AppBarLayout)findViewById(R.id.appbar);
        // The app bar is pinned to the bottom and given the same screenHeight/12 height as the tab
        // bar inside it.
        android.widget.RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(screenWidth, screenHeight / 12);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        appBarLayout.setLayoutParams(layoutparams);
        appBarLayout.setBackgroundColor(Color.TRANSPARENT);

        TabLayout tabLayout=findViewById(R.id.tabs);       //getting id of FontSetting xml for TabLayout
        tabLayout.setLayoutParams(new AppBarLayout.LayoutParams(screenWidth,     //setting Bottom Bar parameters
                screenHeight/12));
        // Builds one tab per adapter page, so tabs 0 and 1 only exist after this call; the
        // getTabAt calls below depend on it.
        tabLayout.setupWithViewPager(tabViewPager);
        tabLayout.setBackgroundColor(Color.LTGRAY);

        int padding=spacing*2;
        // Inflated with a null parent, so the custom tab view keeps none of the root layout's
        // parameters.
        View fontTypeTabLayoutIcon = getLayoutInflater().inflate(R.layout.customtab, null);
        tabLayout.getTabAt(0).setCustomView(fontTypeTabLayoutIcon);                                     //setting icon for tab
        ImageView fontTypeTabImageView=(ImageView) fontTypeTabLayoutIcon.findViewById(R.id.tabimage);
        fontTypeTabImageView.setImageResource(R.drawable.ic_font_type);
        fontTypeTabImageView.setPadding(padding,padding,padding,padding);                //setting padding for tab
        fontTypeTabLayoutIcon.setBackgroundColor(Color.WHITE);

        View fontSizeTabLayoutIcon=getLayoutInflater().inflate(R.layout.customtab,null);
        tabLayout.getTabAt(1).setCustomView(fontSizeTabLayoutIcon);            //setting icon for tab
        ImageView fontSizeTabImageView=(ImageView)fontSizeTabLayoutIcon.findViewById(R.id.tabimage);
        fontSizeTabImageView.setImageResource(R.drawable.ic_font_size);
        fontSizeTabImageView.setPadding(padding,padding,padding,padding);
        fontSizeTabLayoutIcon.setBackgroundColor(Color.WHITE);

        //for TabLayout to change colour as per the required frgament
        if(selectedTab==0)
        {
            fontTypeTabImageView.setColorFilter(Color.BLACK);
            fontSizeTabImageView.setColorFilter(Color.parseColor(inactiveColor));
        }
        if(selectedTab==1)
        {
            fontTypeTabImageView.setColorFilter(Color.parseColor(inactiveColor));
            fontSizeTabImageView.setColorFilter(Color.BLACK);
        }
        // The listener receives both image views so it can swap their tints when the page changes.
        tabViewPager.addOnPageChangeListener(new TabPageChangeListener(this,fontTypeTabImageView,fontSizeTabImageView));
    }

    /**
     * Adds a header row sized from the screen width (1080 px gives 135 px with 33 px icon
     * padding), followed by a divider line, and sets titleView for onCreate to fill.
     */
    private void buildHeader(Context context, LinearLayout linearLayout) {
        int headerHeight=screenWidth/8;
        int headerTextSize=18;
        LinearLayout headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams headerLayoutParams =
                new LinearLayout.LayoutParams(screenWidth, headerHeight);
        headerLayout.setLayoutParams(headerLayoutParams);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(headerLayout);

        int iconPadding=headerHeight/4;
        ImageView headerIcon = new ImageView(context);
        headerIcon.setLayoutParams(new LinearLayout.LayoutParams(headerHeight, headerHeight));
        headerIcon.setPadding(iconPadding,iconPadding,iconPadding,iconPadding);
        headerIcon.setImageResource(R.drawable.ic_back);
        headerLayout.addView(headerIcon);
        headerIcon.setOnClickListener(new BackClickListener(this));

        titleView = new TextView(context);
        LinearLayout.LayoutParams headerTextLayoutParams = new LinearLayout.LayoutParams(screenWidth, headerHeight,1);
        // The right margin equals the back icon's width, which balances the icon on the left so
        // the centred title sits at the middle of the screen.
        headerTextLayoutParams.setMargins(0,0, headerHeight,0);
        titleView.setLayoutParams(headerTextLayoutParams);
        LauncherUtils.setTextStyle(titleView, headerTextSize, fontSize, "000000", typeface, 1);
        titleView.setGravity(Gravity.CENTER);
        headerLayout.addView(titleView);
        addDivider(linearLayout,context);
    }
    /**
     * Appends a 1 px full-width line in dividerColor to the given vertical layout.
     */
    private void addDivider(LinearLayout layout,Context context){
        int dividerHeight=1;
        RelativeLayout dividerLayout=new RelativeLayout(context);
        RelativeLayout.LayoutParams dividerLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                dividerHeight);
        dividerLayout.setLayoutParams(dividerLayoutParams);
        dividerLayout.setBackgroundColor(Color.parseColor(dividerColor));
        layout.addView(dividerLayout);
    }
    /**
     * Builds the preview block and sets sampleText. The size and typeface are read again from
     * preferences, and the local typeface hides the field of the same name.
     */
    private RelativeLayout buildPreview(Context context) {
        fontSize=prefs.getInt("FONT_SIZE", 10);
        String selectedFont=prefs.getString("SELECTED_TYPEFACE","fonts/FjallaOne-Regular.ttf");
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), selectedFont);

        RelativeLayout settingsLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams settingsLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        settingsLayout.setLayoutParams(settingsLayoutParams);
        settingsLayout.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout previewContentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        previewContentLayout.setLayoutParams(iconLayoutParams);
        settingsLayout.addView(previewContentLayout);
        settingsLayout.setPadding(spacing,spacing,spacing,spacing);
        previewContentLayout.setOrientation(LinearLayout.VERTICAL);

        sampleText = new TextView(context);
        sampleText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        previewContentLayout.addView(sampleText);
        sampleText.setPadding(spacing*2,spacing*3,spacing*2,spacing*2);
        sampleText.setText(context.getResources().getString(R.string.sample_text));
        sampleText.setGravity(Gravity.CENTER);
        LauncherUtils.setTextStyle(sampleText, 22, fontSize, "000000", typeface, 0);
        // Lets the sample text wrap onto as many lines as the chosen size needs.
        sampleText.setMaxLines(Integer.MAX_VALUE);
        // On screens narrower than 360 px, spacing is below 6, so this height becomes 0 and the
        // divider disappears.
        int sampleDividerHeight=spacing/6;
        RelativeLayout dividerLayout=new RelativeLayout(this.context);
        RelativeLayout.LayoutParams dividerLayoutParams=new RelativeLayout.LayoutParams(screenWidth, sampleDividerHeight);
        dividerLayout.setLayoutParams(dividerLayoutParams);
        // The params are changed after being attached, which still works because the view keeps
        // this same object until layout.
        dividerLayoutParams.setMargins(0,spacing*3,0,0);
        dividerLayout.setBackgroundColor(Color.parseColor(dividerColor));
        settingsLayout.addView(dividerLayout);
        // Pins the divider to the bottom of the preview block, under the sample text.
        dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return settingsLayout;
    }

    //Pager Adapter For ViewPager
    static class FontPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        FontPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount limits the pager to positions 0 and 1; the default branch only serves other
            // positions.
            switch (position) {
                case 0:
                    return FontTypeFragment.newInstance(0);
                case 1:
                    return FontSizeFragment.newInstance(1);
                default:
                    return FontSizeFragment.newInstance(position);
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page fragment
         * instead of keeping the existing ones.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
