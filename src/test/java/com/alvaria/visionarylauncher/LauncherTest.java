/*
 * Starts the launcher as the home activity under Robolectric. It checks that the dashboard pager
 * opens on its middle page and that the clock, battery, storage, calendar and status readings are
 * filled in from the device.
 */
package com.alvaria.visionarylauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.format.DateFormat;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import data.ViewRegistry;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void homeIntentShowsFourPagesOnTheDashboardWithLiveReadings() {
        // The shadow battery service reports a capacity of 80, so the battery view must show
        // exactly "80%".
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        // The clock is read before launch and again after it, because the minute may roll over in
        // between; either reading is accepted.
        String before = clockText(Calendar.getInstance());
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // Idling the main looper for 400 ms runs the work posted during startup, so the readings
        // are in place before they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(4, launcher.getViewPager().getAdapter().getCount());
        // Of the four pages, the launcher opens on index 2.
        assertEquals(2, launcher.getViewPager().getCurrentItem());
        ViewRegistry registry = ViewRegistry.getInstance();
        String shown = registry.clockView.hourText + ":" + registry.clockView.minuteText;
        assertTrue(shown, shown.equals(before) || shown.equals(clockText(Calendar.getInstance())));
        assertEquals("80%", registry.batteryView.levelText);
        assertFalse(registry.storageView.totalText.isEmpty());
        assertFalse(registry.calendarView.monthName.isEmpty());
        assertFalse(registry.statusView.wifiStatus.isEmpty());
        // The third page must be attached directly to the pager, not merely built.
        assertSame(launcher.getViewPager(), launcher.pages.get(2).getParent());
    }

    /**
     * Builds the expected text with the device's own 12- or 24-hour setting. For example, 14:05
     * gives "14:05" in 24-hour mode and "02:05" otherwise.
     */
    private static String clockText(Calendar time) {
        boolean twentyFour = DateFormat.is24HourFormat(RuntimeEnvironment.getApplication());
        return DateFormat.format(twentyFour ? "HH:mm" : "hh:mm", time).toString();
    }
}
