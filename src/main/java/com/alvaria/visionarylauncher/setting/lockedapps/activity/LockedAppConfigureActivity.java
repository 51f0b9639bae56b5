/*
 * Hosts the two-step lock setup as swipeable pages built entirely in code. onCreate first runs
 * initWindow, which stores this instance, loads the shared preferences, applies them and colors
 * the system bars white. It then places a full-screen CustomViewPager inside a white
 * RelativeLayout and fills it through PagerFragmentAdapter with the step-one and step-two
 * fragments. The pager and the activity are exposed in public static fields. Page changes go to a
 * ConfigurePageListener built with this activity, and the preferences are applied again on each
 * resume.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alvaria.visionarylauncher.setting.common.CustomViewPager;
import com.alvaria.visionarylauncher.setting.common.pages.LockSetupStepOneFragment;
import com.alvaria.visionarylauncher.setting.common.pages.LockSetupStepTwoFragment;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;

public class LockedAppConfigureActivity extends FragmentActivity {
    private Context context;
    private SharedPreferences prefs;
    /**
     * Assigned in onCreate; being static, it holds the pager of the most recently created
     * instance.
     */
    public static ViewPager viewPager;
    /**
     * Set to this instance in initWindow, before the preferences are applied to it.
     */
    public static Activity activity;

    /**
     * Pages keep the order they are added in, so position 0 is step one and position 1 is step
     * two, matching the index passed to each newInstance; the titles are stored but never shown,
     * because getPageTitle returns null.
     */
    private void setupViewPager(ViewPager viewPager) {
        LockedAppConfigureActivity.PagerFragmentAdapter adapter = new LockedAppConfigureActivity.PagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(LockSetupStepOneFragment.newInstance(0), "zero");
        adapter.addFragment(LockSetupStepTwoFragment.newInstance(1), "One");
        viewPager.setAdapter(adapter);
    }

    private void initWindow() {
        // requestWindowFeature must run before any content is added, which is why onCreate calls
        // initWindow before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        activity = this;
        prefs = getSharedPreferences("com.alvaria.visionarylauncher", Context.MODE_PRIVATE);
        LauncherUtils.applyPreferences(activity, prefs);
        int currentApiVersion = Build.VERSION.SDK_INT;

        // From API 23 the light-bar flags make the system icons dark on the white bars, and the
        // navigation-bar flag is added only from API 26; on API 21 and 22 just the colors are set,
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added so the window paints the bars.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            // The current flags are read and ORed, so any visibility flags already set are kept.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since it requests a window feature.
        initWindow();

        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        rl.setLayoutParams(lp);
        rl.setBackgroundColor(0);
        rl.setBackgroundColor(Color.WHITE);
        this.setContentView(rl);

        viewPager = new CustomViewPager(context);
        RelativeLayout.LayoutParams viewPagerParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        viewPager.setLayoutParams(viewPagerParams);
        viewPager.setBackgroundColor(0);

        // The adapter is attached before the first page is selected, so setCurrentItem(0) has
        // pages to choose from.
        setupViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // FragmentPagerAdapter adds each page fragment into its container by view id, so the pager
        // needs an id; it is set before the pager joins the layout, when the pages are first
        // filled.
        viewPager.setId(View.generateViewId());
        rl.addView(viewPager);

        viewPager.addOnPageChangeListener(new ConfigurePageListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preferences are applied again each time the screen returns to the foreground, not only
        // at creation.
        LauncherUtils.applyPreferences(activity, prefs);
    }

    /**
     * Keeps fragments and titles in two lists that share an index; getCount and getItem read only
     * the fragment list, and getItem returns the same instance that was added, throwing for a
     * position outside the list.
     */
    public class PagerFragmentAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;
        private ArrayList<String> titles;

        public PagerFragmentAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<Fragment>();
            titles = new ArrayList<String>();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
