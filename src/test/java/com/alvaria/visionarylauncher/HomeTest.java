/*
 * Robolectric tests that use the launcher's home pages the way a user would: gestures on a page,
 * taps on page buttons and widgets, long presses that bind a widget to an app, and broadcasts that
 * the widgets update from. Each test gets a fresh launcher from Device.startLauncher and the
 * shared ViewRegistry that holds the widget views. Results are read from the pager position, the
 * next intent the launcher started, toasts, or fields on the widgets. Targets are made resolvable
 * with Device.handle or Device.installApp before a tap, and button() finds a page control by the
 * action id of its click listener.
 */
package com.alvaria.visionarylauncher;

import static com.alvaria.visionarylauncher.Device.clickRowOf;
import static com.alvaria.visionarylauncher.Device.find;
import static com.alvaria.visionarylauncher.Device.handle;
import static com.alvaria.visionarylauncher.Device.idle;
import static com.alvaria.visionarylauncher.Device.nextStarted;
import static com.alvaria.visionarylauncher.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaria.visionarylauncher.bindappactivity.BindAppActivity;
import com.alvaria.visionarylauncher.setting.SettingActivity;
import com.alvaria.visionarylauncher.setting.wallpaper.WallpaperActivity;
import com.alvaria.visionarylauncher.weatheractivity.WeatherActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.drawer.ListDrawerView;
import app.launcher.widgets.ActionClickListener;
import app.widget.BatteryView;
import app.widget.SpinnerView;
import app.widget.SpinnerView2;
import app.widget.TemperatureView2;
import app.widget.ToggleIconView;
import app.widget.WeatherIconView;
import data.ViewRegistry;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Launcher launcher;
    /**
     * Holds the widget views (battery, clock, storage, status, calendar) that the taps below hit
     * at points worked out from each view's own width and height.
     */
    private ViewRegistry registry;

    @Before
    public void start() {
        launcher = Device.startLauncher();
        registry = ViewRegistry.getInstance();
    }

    @Test
    public void swipesPressAndLongPressOnAPageReachTheLauncher() {
        View weatherPage = launcher.pages.get(0);
        launcher.getViewPager().setCurrentItem(0);
        Device.fling(weatherPage, 250, 300, 50, 300);
        assertEquals(1, launcher.getViewPager().getCurrentItem());
        Device.fling(weatherPage, 160, 380, 160, 100);
        assertEquals(3, launcher.getViewPager().getCurrentItem());
        Device.longPress(weatherPage, 160, 300);
        assertEquals(2, launcher.getViewPager().getCurrentItem());
        Device.doubleTap(weatherPage, 160, 300);
        assertEquals(SettingActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        Device.fling(weatherPage, 160, 100, 160, 380);
        assertEquals(WallpaperActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void aRightSwipeOnAPageDoesNothing() {
        // A rightward fling leaves the pager on item 2, where it stood before the fling, and
        // starts nothing.
        Device.fling(launcher.pages.get(0), 50, 300, 250, 300);
        assertEquals(2, launcher.getViewPager().getCurrentItem());
        assertNull(nextStarted(launcher));
    }

    @Test
    public void pageButtonsMoveThePagerAndOpenTheirScreens() {
        // Each pair is an action id and the pager item its button must select; ids 0, 4 and 3 open
        // screens instead.
        int[][] moves = {{1, 1}, {6, 0}, {5, 1}, {7, 2}, {2, 3}};
        for (int[] move : moves) {
            button(move[0]).performClick();
            assertEquals(move[1], launcher.getViewPager().getCurrentItem());
        }
        button(0).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        button(4).performClick();
        assertEquals(WeatherActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        button(3).performClick();
        assertEquals(WeatherActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void weatherRefreshOfflineOnlyAsksForAConnection() {
        // With no active network, button 3 shows the connect-to-internet toast and starts nothing.
        shadowOf(launcher.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        button(3).performClick();
        assertNull(nextStarted(launcher));
        assertEquals(launcher.getString(R.string.connectToInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void widgetTapsOpenTheirSystemScreens() {
        // Registers each action so that an intent for it resolves; the next test shows these same
        // taps open nothing without that.
        for (String action : new String[] {"android.intent.action.POWER_USAGE_SUMMARY", "android.intent.action.SHOW_ALARMS",
                "android.settings.INTERNAL_STORAGE_SETTINGS", "android.settings.WIRELESS_SETTINGS",
                "android.settings.WIFI_SETTINGS"}) {
            handle(action);
        }
        BatteryView battery = registry.batteryView;
        // Taps at 90% of the battery's width; the next test shows that a tap at one eighth of it
        // opens nothing.
        tap(battery, battery.width * 0.9f, battery.height / 2);
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", nextStarted(launcher).getAction());
        tap(registry.clockView, registry.clockView.width / 2, registry.clockView.height / 2);
        assertEquals("android.intent.action.SHOW_ALARMS", nextStarted(launcher).getAction());
        tap(registry.storageView, registry.storageView.width / 2, registry.storageView.height / 2);
        assertEquals("android.settings.INTERNAL_STORAGE_SETTINGS", nextStarted(launcher).getAction());
        // The status view is tapped at one tenth of its width for the wireless screen, while its
        // first child is a separate target for the Wi-Fi screen.
        tap(registry.statusView, registry.statusView.width / 10, registry.statusView.height / 2);
        assertEquals("android.settings.WIRELESS_SETTINGS", nextStarted(launcher).getAction());
        View dial = registry.statusView.getChildAt(0);
        tap(dial, dial.getWidth() / 2f, dial.getHeight() / 2f);
        assertEquals("android.settings.WIFI_SETTINGS", nextStarted(launcher).getAction());
        TemperatureView2 temperature = find(launcher.pages.get(0), TemperatureView2.class).get(0);
        tap(temperature, temperature.viewWidth / 2, temperature.viewHeight / 2);
        assertEquals(WeatherActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void widgetTapsOpenNothingOutsideOrWhenNothingResolves() {
        // The same taps as above, before any action is registered: nothing resolves, so nothing
        // may start.
        BatteryView battery = registry.batteryView;
        tap(battery, battery.width * 0.9f, battery.height / 2);
        tap(registry.clockView, registry.clockView.width / 2, registry.clockView.height / 2);
        tap(registry.statusView, registry.statusView.width / 10, registry.statusView.height / 2);
        assertNull(nextStarted(launcher));
        handle("android.intent.action.POWER_USAGE_SUMMARY");
        handle("android.intent.action.SHOW_ALARMS");
        // With the actions now registered, these taps miss: one eighth into the battery, and 5 px
        // past the clock's right edge.
        tap(battery, battery.width / 8, battery.height / 2);
        tap(registry.clockView, registry.clockView.width + 5, registry.clockView.height / 2);
        assertNull(nextStarted(launcher));
    }

    @Test
    public void calendarTapOpensOnlyTheFirstInstalledCalendarApp() {
        // Both packages are installed, yet only com.android.calendar starts and no second intent
        // follows.
        Device.installApp("com.xiaomi.calendar", "Mi Calendar");
        Device.installApp("com.android.calendar", "Calendar");
        tap(registry.calendarView, registry.calendarView.viewWidth / 2f, registry.calendarView.viewHeight / 2f);
        assertEquals("com.android.calendar", nextStarted(launcher).getComponent().getPackageName());
        assertNull(nextStarted(launcher));
    }

    @Test
    public void longPressPicksTheAppTheWidgetOpens() {
        ComponentName notes = Device.installApp("com.example.notes", "Notes");
        BatteryView battery = registry.batteryView;
        // A long press on the battery opens the app picker with BIND_VIEW set to BATTERY; picking
        // Notes closes it, and the next battery tap opens Notes.
        Device.longPress(battery, battery.width * 0.9f, battery.height / 2);
        Intent picker = nextStarted(launcher);
        assertEquals(BindAppActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("BATTERY", picker.getStringExtra("BIND_VIEW"));

        BindAppActivity bind = Robolectric.buildActivity(BindAppActivity.class, picker).setup().get();
        RecyclerView list = bind.findViewById(R.id.app_list_recycler_view);
        // Waits until the picker's list has an adapter and rows, because clickRowOf needs a
        // laid-out row to click.
        Device.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        clickRowOf(list, "Notes");
        assertTrue(bind.isFinishing());

        tap(battery, battery.width * 0.9f, battery.height / 2);
        assertEquals(notes.getPackageName(), nextStarted(launcher).getComponent().getPackageName());
    }

    @Test
    public void pickerIndexesTheAppsByLetterAndSearchesThem() {
        // A label starting with a digit falls under #, and the lower-case calculator under C, so
        // the side index reads #CNV.
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.calc", "calculator");
        Device.installApp("com.example.lives", "9 Lives");
        Intent picker = new Intent(launcher, BindAppActivity.class).putExtra("BIND_VIEW", "CLOCK");
        BindAppActivity bind = Robolectric.buildActivity(BindAppActivity.class, picker).setup().get();
        RecyclerView list = bind.findViewById(R.id.app_list_recycler_view);
        Device.waitFor(() -> list.getAdapter() != null);
        ViewGroup index = bind.findViewById(R.id.sideIndex);
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < index.getChildCount(); i++) {
            letters.append(((android.widget.TextView) index.getChildAt(i)).getText());
        }
        assertEquals("#CNV", letters.toString());

        // Opening search and typing OT leaves one entry, matching Notes regardless of case; back
        // restores all four entries and shows the index again.
        bind.findViewById(R.id.searchViewBack).performClick();
        ((android.widget.EditText) bind.findViewById(R.id.appsearchEt)).setText("OT");
        assertEquals(1, list.getAdapter().getItemCount());
        bind.onBackPressed();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, index.getVisibility());
    }

    @Test
    public void aBoundAppWithoutALaunchScreenOpensNothing() {
        // Binds the clock to a package that was never installed; even with the alarms action
        // resolvable, the tap starts nothing.
        launcher.getSharedPreferences("com.alvaria.visionarylauncher", 0).edit()
                .putInt("is_default_clock_changed", 1).putString("default_clock_activity_pkg", "com.example.gone").apply();
        handle("android.intent.action.SHOW_ALARMS");
        tap(registry.clockView, registry.clockView.width / 2, registry.clockView.height / 2);
        assertNull(nextStarted(launcher));
    }

    @Test
    public void widgetsFollowTheTimeBatteryRadiosAndStorage() {
        // Blanks the text first so the checks prove a TIME_TICK rewrote it: a two-character minute
        // and a three-character month name.
        registry.clockView.minuteText = "";
        registry.calendarView.monthName = "";
        launcher.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(10);
        assertTrue(registry.clockView.minuteText.length() == 2);
        assertTrue(registry.calendarView.monthName.length() == 3);

        // A capacity of 42 reported by BatteryManager shows as 42% after the battery broadcast.
        shadowOf(launcher.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 42);
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        idle(10);
        assertEquals("42%", registry.batteryView.levelText);

        // Turning Wi-Fi off and broadcasting a state change sets the status text to Wi-Fi : Off.
        launcher.getSystemService(android.net.wifi.WifiManager.class).setWifiEnabled(false);
        launcher.sendBroadcast(new Intent(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION));
        idle(10);
        assertEquals("Wi-Fi : Off", registry.statusView.wifiStatus);

        // ShadowStatFs counts 4096-byte blocks, so 1024 blocks make 4,194,304 bytes, shown as 4.0
        // MB; the pause and resume make the storage view read the figures again.
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1024, 512, 512);
        Device.launcher.pause().resume();
        assertTrue(registry.storageView.totalText, registry.storageView.totalText.endsWith("4.0 MB"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void redrawingTheWeatherIconAndTheDialDrawsTheSameShapes() {
        // Draws each view twice and compares the flattened path point counts, so a path that
        // gained segments on every draw would not match.
        WeatherIconView weather = find(launcher.pages.get(0), WeatherIconView.class).get(0);
        SpinnerView dial = find(launcher.pages.get(2), SpinnerView.class).get(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        weather.draw(canvas);
        dial.draw(canvas);
        int weatherPoints = weather.path.approximate(1f).length;
        int dialPoints = dial.trianglePath.approximate(1f).length;
        weather.draw(canvas);
        dial.draw(canvas);
        assertEquals(weatherPoints, weather.path.approximate(1f).length);
        assertEquals(dialPoints, dial.trianglePath.approximate(1f).length);
    }

    @Test
    public void spinnersWiderThanTallTurnAboutTheirCentre() {
        // A 300 by 200 view is wider than tall; the ring's arc must centre at y 100, and each of
        // the three rotations, sampled at 15,000 ms, must map the centre point 150,100 onto itself
        // within half a pixel.
        SpinnerView dial = new SpinnerView(launcher, 300, 200, "FF0000", true);
        SpinnerView2 ring = new SpinnerView2(launcher, 300, 200, "FF0000", true);
        ToggleIconView toggle = new ToggleIconView(launcher, 300, 200, "FF0000", true);
        assertEquals(100, ring.arcBounds.centerY(), 0.01);
        for (Animation turn : new Animation[] {dial.spinAnimation, ring.rotateAnimation, toggle.rotation}) {
            turn.initialize(300, 200, 300, 200);
            // A start time of 0 makes the sample at 15,000 a fixed point in the animation,
            // independent of the real clock.
            turn.setStartTime(0);
            Transformation halfTurn = new Transformation();
            turn.getTransformation(15_000, halfTurn);
            float[] centre = {150, 100};
            halfTurn.getMatrix().mapPoints(centre);
            assertEquals(150, centre[0], 0.5);
            assertEquals(100, centre[1], 0.5);
        }
    }

    @Test
    public void tappingAnAppInTheDrawerStartsIt() {
        // refreshGrid picks up the newly installed app; the test moves to page 3, waits for the
        // drawer's labels to include Notes, then measures and lays the list out at 320 by 470 so
        // its rows exist to be clicked.
        ComponentName notes = Device.installApp("com.example.notes", "Notes");
        launcher.refreshGrid();
        ListDrawerView drawer = (ListDrawerView) Launcher.rootView.getTag(R.id.appListDrawer);
        launcher.getViewPager().setCurrentItem(3);
        Device.waitFor(() -> drawer.labels.contains("Notes"));
        drawer.list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        drawer.list.layout(0, 0, 320, 470);
        clickRowOf(drawer.list, "Notes");
        assertEquals(notes, nextStarted(launcher).getComponent());
    }

    /**
     * Scans every view on every page for a click listener that is an ActionClickListener with the
     * given id, and throws AssertionError when none matches.
     */
    private View button(int actionId) {
        for (View page : launcher.pages) {
            for (View view : find(page, View.class)) {
                View.OnClickListener listener = shadowOf(view).getOnClickListener();
                if (listener instanceof ActionClickListener && ((ActionClickListener) listener).actionId == actionId) {
                    return view;
                }
            }
        }
        throw new AssertionError("no button " + actionId);
    }
}
