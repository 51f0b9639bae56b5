/*
 * Robolectric tests of the launcher's settings screen and the screens it opens, all sharing one
 * running launcher and its preferences file. Each test opens the settings activity, finds a row by
 * its menu key, clicks it, and then checks the intent recorded by `nextStarted`, a stored
 * preference or a static `AppState` flag. Several tests then pause and resume the launcher to
 * check that it picks up the new font, battery-saver mode or language. The `@After` step puts the
 * static billing flag, the pending flags and the default locale back, so that one test's changes
 * don't carry into the next.
 */
package com.alvaria.visionarylauncher.setting;

import static com.alvaria.visionarylauncher.Device.find;
import static com.alvaria.visionarylauncher.Device.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvaria.visionarylauncher.Device;
import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.hiddenapps.activities.HiddenAppsActivity;
import com.alvaria.visionarylauncher.setting.font.FontSettingActivity;
import com.alvaria.visionarylauncher.setting.icon.IconPackActivity;
import com.alvaria.visionarylauncher.setting.language.LanguageSetting;
import com.alvaria.visionarylauncher.setting.lockedapps.activity.LockedAppsActivity;
import com.alvaria.visionarylauncher.setting.themecolor.ThemeColorActivity;
import com.alvaria.visionarylauncher.setting.wallpaper.WallpaperActivity;
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.weatheractivity.WeatherActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.launcher.widgets.MenuBuilder;
import app.music.MusicPanelView;
import app.widget.ToggleIconView;
import billing.Billing;
import data.ViewRegistry;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The launcher started by `Device` before each test; its package manager and strings back
     * every assertion.
     */
    private Launcher launcher;
    /**
     * The preferences file the tests seed and read; mode 0 is `MODE_PRIVATE`.
     */
    private SharedPreferences prefs;

    @Before
    public void start() {
        launcher = Device.startLauncher();
        prefs = launcher.getSharedPreferences("com.alvaria.visionarylauncher", 0);
    }

    @After
    public void reset() {
        Billing.setPaidForTest(false);
        AppState.finishPending = false;
        AppState.backgroundWorkPending = false;
        Locale.setDefault(Locale.US);
    }

    /** The settings screen, opened as the dashboard's settings button opens it. */
    private ActivityController<SettingActivity> openSettings() {
        // An explicit intent from the launcher context, so the activity starts the same way it
        // does from the dashboard.
        Intent intent = new Intent(launcher, SettingActivity.class);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup();
    }

    /**
     * Searches the items one by one for the first whose `getMenu` equals `menu`; an unknown key
     * runs past the end and `items.get` throws `IndexOutOfBoundsException`, which fails the test.
     */
    private static View row(SettingActivity settings, String menu) {
        int position = 0;
        while (!menu.equals(settings.items.get(position).getMenu())) {
            position++;
        }
        RecyclerView list = settings.recyclerView;
        // Scrolling first puts the target position inside the laid-out window; without a layout
        // pass a `RecyclerView` binds no view holders, and `findViewHolderForAdapterPosition`
        // would return null.
        list.scrollToPosition(position);
        // The fixed 320 by 470 exact size gives the list a real viewport to lay out rows into,
        // since the test window is never drawn.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 470);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theMenuHasAHeaderAndEighteenRowsAndNoAds() {
        SettingActivity settings = openSettings().get();
        // The adapter count covers every row, and two of the items are section titles rather than
        // clickable entries.
        assertEquals(18, settings.adapter.getItemCount());
        assertEquals(2, settings.items.stream().filter(SettingItem::isTitle).count());
        // `SHOW_ADDS` is never set in this test, so no ad view may be present.
        assertTrue(find(settings.getWindow().getDecorView(), AdView.class).isEmpty());
        boolean header = false;
        for (TextView text : find(settings.getWindow().getDecorView(), TextView.class)) {
            // `|=` keeps `header` true once any text view matches, however many more follow.
            header |= launcher.getString(R.string.settings).contentEquals(text.getText());
            // The launcher under test is the default home app here, so the make-default prompt
            // must be absent.
            assertFalse("no make-default banner while this is the home app",
                    launcher.getString(R.string.make_default_launcher).contentEquals(text.getText()));
        }
        assertTrue(header);
    }

    @Test
    public void theBannerOffersTheHomeAppChoiceWhenAnotherLauncherIsDefault() {
        ComponentName other = new ComponentName("com.other.home", "com.other.home.Home");
        // The package manager must know the component before an intent filter can be attached to
        // it.
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(other, home);
        // Making the other activity the preferred handler for MAIN/HOME/DEFAULT means this
        // launcher is no longer the default home app, which should bring up the banner.
        launcher.getPackageManager().addPreferredActivity(home, 0, new ComponentName[] {other}, other);
        SettingActivity settings = openSettings().get();
        TextView banner = null;
        for (TextView text : find(settings.getWindow().getDecorView(), TextView.class)) {
            if (launcher.getString(R.string.make_default_launcher).contentEquals(text.getText())) {
                banner = text;
            }
        }
        ((View) banner.getParent()).performClick();
        // The banner sends the user to the system's home-app chooser settings.
        assertEquals(android.provider.Settings.ACTION_HOME_SETTINGS, nextStarted(settings).getAction());
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity settings = openSettings().get();
        // Pairs of menu key and the activity class that clicking that row should start.
        Object[][] screens = {{"THEME", ThemeColorActivity.class}, {"WALLPAPER", WallpaperActivity.class},
                {"ICONPACK", IconPackActivity.class}, {"HIDDEN_APPS", HiddenAppsActivity.class},
                {"LOCKED_APPS", LockedAppsActivity.class}, {"WEATHER", WeatherActivity.class},
                {"LANGUAGE", LanguageSetting.class}};
        for (Object[] screen : screens) {
            row(settings, (String) screen[0]).performClick();
            // `nextStarted` takes the recorded intent off the queue, so each pass checks only the
            // intent from its own click.
            assertEquals(((Class<?>) screen[1]).getName(), nextStarted(settings).getComponent().getClassName());
        }
        row(settings, "FONT_TYPE").performClick();
        // `FONT_TYPE` and `FONT_SIZE` are told apart by the `TAB_NO` extra, 0 and 1; the default
        // -1 makes a missing extra fail.
        assertEquals(0, nextStarted(settings).getIntExtra("TAB_NO", -1));
        row(settings, "FONT_SIZE").performClick();
        assertEquals(1, nextStarted(settings).getIntExtra("TAB_NO", -1));
        row(settings, "TIME_FORMAT").performClick();
        assertEquals(android.provider.Settings.ACTION_DATE_SETTINGS, nextStarted(settings).getAction());
        row(settings, "RATE_US").performClick();
        assertEquals("market://details?id=com.alvaria.visionarylauncher", nextStarted(settings).getDataString());
        row(settings, "FEEDBACK").performClick();
        assertEquals("mailto:" + launcher.getString(R.string.feedback_email), nextStarted(settings).getDataString());
        row(settings, "PRIVACY").performClick();
        assertEquals(launcher.getString(R.string.privacy_policy_url), nextStarted(settings).getDataString());
    }

    @Test
    public void linksNothingHandlesOpenNothingAndThrowNothing() {
        SettingActivity settings = openSettings().get();
        // With activity checking on, Robolectric throws `ActivityNotFoundException` for intents no
        // installed activity resolves, so the store, mail and browser links all fail to resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row(settings, "RATE_US").performClick();
        row(settings, "FEEDBACK").performClick();
        row(settings, "PRIVACY").performClick();
        // The clicks must catch that exception, and no intent is recorded.
        assertNull(nextStarted(settings));
    }

    @Test
    public void batterySaverSwitchesTheWidgetAnimationsOffAndOn() {
        SettingActivity settings = openSettings().get();
        row(settings, "BATTERY_SAVER").performClick();
        // The defaults passed here are the opposite of the expected values, so a missing key fails
        // the assertion instead of passing by chance.
        assertEquals(0, prefs.getInt("ANIMATION_MODE", 1));
        // Rows are looked up again after each click so the rebound view is checked; the second
        // image view in the row is the check mark.
        ImageView check = find(row(settings, "BATTERY_SAVER"), ImageView.class).get(1);
        assertEquals(View.VISIBLE, check.getVisibility());
        row(settings, "BATTERY_SAVER").performClick();
        assertEquals(1, prefs.getInt("ANIMATION_MODE", 0));
        check = find(row(settings, "BATTERY_SAVER"), ImageView.class).get(1);
        assertEquals(View.GONE, check.getVisibility());
    }

    @Test
    public void removeAdsLeavesTheAdsOnWhileTheStoreAnswersUnpaid() {
        // Ads are switched on before the screen opens so an ad view gets created.
        prefs.edit().putBoolean("SHOW_ADDS", true).apply();
        SettingActivity settings = openSettings().get();
        assertFalse(find(settings.getWindow().getDecorView(), AdView.class).isEmpty());
        row(settings, "REMOVE_ADS").performClick();
        // While the billing stub reports unpaid, the click changes neither the ads preference nor
        // the pending-work flag.
        assertTrue(prefs.getBoolean("SHOW_ADDS", false));
        assertFalse(AppState.backgroundWorkPending);
        // After the stub reports paid, the same click turns ads off and marks background work as
        // pending.
        Billing.setPaidForTest(true);
        row(settings, "REMOVE_ADS").performClick();
        assertFalse(prefs.getBoolean("SHOW_ADDS", true));
        assertTrue(AppState.backgroundWorkPending);
    }

    @Test
    public void sectionTitlesAreNotClickable() {
        SettingActivity settings = openSettings().get();
        // Same 320 by 470 layout pass as in `row`, so that position 1 has a bound view holder.
        settings.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        settings.recyclerView.layout(0, 0, 320, 470);
        View title = settings.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertFalse(title.isClickable());
        // `performClick` returns false when no click listener ran.
        assertFalse(title.performClick());
    }

    @Test
    public void pendingFlagsAndALanguageChangeCloseTheMenu() {
        ActivityController<SettingActivity> settings = openSettings();
        AppState.finishPending = true;
        // A pause and resume runs the activity's resume logic, where the pending flag should make
        // it finish.
        settings.pause().resume();
        assertTrue(settings.get().isFinishing());
        // The finish flag is cleared before the second activity opens, so only the
        // language-changed preference can close it.
        AppState.finishPending = false;
        settings = openSettings();
        prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
        settings.pause().resume();
        assertTrue(settings.get().isFinishing());
    }

    @Test
    public void fontScreenStoresTheChosenFontAndShowsItInTheSample() {
        FontSettingActivity font = Robolectric.buildActivity(FontSettingActivity.class,
                new Intent(launcher, FontSettingActivity.class).putExtra("TAB_NO", 0)).setup().get();
        assertTrue(Device.shows(font, launcher.getString(R.string.font_type)));
        // `sampleText` is a static field of the font screen, read before and after the click to
        // see that the sample changed.
        Typeface before = FontSettingActivity.sampleText.getTypeface();
        for (TextView name : find(font.getWindow().getDecorView(), TextView.class)) {
            if ("Alata-Regular".contentEquals(name.getText())) {
                ((View) name.getParent()).performClick();
            }
        }
        // The stored value is the asset path, `fonts/` plus the name plus `.ttf`.
        assertEquals("fonts/Alata-Regular.ttf", prefs.getString("SELECTED_TYPEFACE", ""));
        assertNotSame(before, FontSettingActivity.sampleText.getTypeface());
        TabLayout tabs = font.findViewById(R.id.tabs);
        // Selecting the second tab must move the pager along with it.
        tabs.getTabAt(1).select();
        assertEquals(1, ((ViewPager) font.findViewById(R.id.tab_Pager)).getCurrentItem());
        assertTrue(Device.shows(font, launcher.getString(R.string.font_size)));
    }

    @Test
    public void fontSizeTabStoresTheSizeAndShowsItInTheSample() {
        FontSettingActivity font = Robolectric.buildActivity(FontSettingActivity.class,
                new Intent(launcher, FontSettingActivity.class).putExtra("TAB_NO", 1)).setup().get();
        assertTrue(Device.shows(font, launcher.getString(R.string.font_size)));
        float before = FontSettingActivity.sampleText.getTextSize();
        SeekBar bar = find(font.getWindow().getDecorView(), SeekBar.class).get(0);
        // The test expects progress 6 to store 13 and the sample to grow by 13/10; for example, a
        // 20 px sample becomes 26 px, within the 0.5 px tolerance.
        bar.setProgress(6);
        assertEquals(13, prefs.getInt("FONT_SIZE", 0));
        assertEquals(before * 13 / 10, FontSettingActivity.sampleText.getTextSize(), 0.5f);
    }

    @Test
    public void aChosenLanguageIsStoredAppliedAndRecreatesTheLauncher() {
        LanguageSetting language = Robolectric.buildActivity(LanguageSetting.class).setup().get();
        android.widget.ListView list = find(language.getWindow().getDecorView(), android.widget.ListView.class).get(0);
        // The test expects list position 10 to be French; the null view and id 10 are simply
        // passed through to the item-click listener.
        list.performItemClick(null, 10, 10);
        assertEquals("fr", prefs.getString("LANGUAGE_CODE", ""));
        assertTrue(prefs.getBoolean("IS_LANGUAGE_CHANGED", false));
        assertTrue(language.isFinishing());
        // A screen built after the choice must already use the stored language in its
        // configuration.
        ThemeColorActivity next = Robolectric.buildActivity(ThemeColorActivity.class).setup().get();
        assertEquals("fr", next.getResources().getConfiguration().locale.getLanguage());

        // Resuming the launcher lets it act on `IS_LANGUAGE_CHANGED`; `idle(10)` lets the posted
        // work run, after which the flag is cleared and `Launcher.instance` refers to a new,
        // recreated launcher.
        Device.launcher.pause().resume();
        Device.idle(10);
        assertFalse(prefs.getBoolean("IS_LANGUAGE_CHANGED", true));
        assertNotSame(launcher, Launcher.instance);
    }

    @Test
    public void theLauncherTakesTheNewFontAndBatterySaverWhenItResumes() {
        // The toggle is taken from the second page before the preferences change.
        ToggleIconView toggle = find(launcher.pages.get(1), ToggleIconView.class).get(0);
        Typeface before = ViewRegistry.getInstance().clockView.typeface;
        prefs.edit().putString("SELECTED_TYPEFACE", "fonts/Alata-Regular.ttf").putInt("ANIMATION_MODE", 0).apply();
        Device.launcher.pause().resume();
        // The clock gets a new typeface object, and with `ANIMATION_MODE` 0 the toggle stops
        // spinning.
        assertNotSame(before, ViewRegistry.getInstance().clockView.typeface);
        assertFalse(toggle.spinning);
    }

    @Test
    public void theMusicPageLabelsTakeTheNewFontWhenTheLauncherResumes() {
        MusicPanelView panel = MenuBuilder.getInstance().musicController.panel;
        prefs.edit().putString("SELECTED_TYPEFACE", "fonts/Alata-Regular.ttf").apply();
        Device.launcher.pause().resume();
        // The clock's typeface serves as the reference value for the font just chosen.
        Typeface chosen = ViewRegistry.getInstance().clockView.typeface;
        for (TextView label : new TextView[] {panel.getSongNameView(), panel.getSingerNameView(),
                panel.getSongStartTimeView(), panel.getSongEndTimeView()}) {
            // `assertSame` requires the music labels to share the very same typeface object as the
            // clock, not just an equal font.
            assertSame(chosen, label.getTypeface());
        }
    }
}
