/*
 * Covers the hidden-apps screen: hiding and unhiding apps from the selectable list, launching a
 * hidden app from the grid, the screen-lock check toggled from the menu, and the check being
 * enforced on open. It also covers how the launcher's drawer and app loading treat hidden apps.
 * Each test starts the launcher with two installed apps, Notes and Maps. The check flag
 * IS_CONFIGURATION_DONE is read from the launcher's shared preferences. The static AppState flags
 * are cleared after each test because they belong to no activity and would otherwise carry over.
 */
package com.alvaria.visionarylauncher.hiddenapps.activities;

import static com.alvaria.visionarylauncher.Device.clickRowOf;
import static com.alvaria.visionarylauncher.Device.nextStarted;
import static com.alvaria.visionarylauncher.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.alvaria.visionarylauncher.Device;
import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.database.HiddenAppsDatabase;
import com.alvaria.visionarylauncher.utils.AppState;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.drawer.ListDrawerView;

@RunWith(RobolectricTestRunner.class)
public class HiddenAppsTest {
    private Launcher launcher;
    private SharedPreferences prefs;

    @Before
    public void start() {
        launcher = Device.startLauncher();
        prefs = launcher.getSharedPreferences("com.alvaria.visionarylauncher", 0);
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.maps", "Maps");
    }

    @After
    public void reset() {
        AppState.skipAuthentication = false;
        AppState.hiddenAppsChanged = false;
    }

    private HiddenAppsActivity open() {
        HiddenAppsActivity hidden = Robolectric.buildActivity(HiddenAppsActivity.class).setup().get();
        // The adapter is a static field that is filled once loading finishes. The wait lasts until
        // this instance's list exists and its recycler holds that same adapter, so the rows are
        // ready before any click.
        waitFor(() -> HiddenAppsActivity.hiddenAppsAdapter != null && hidden.hiddenApps != null
                && hidden.hiddenAppsRecycler.getAdapter() == HiddenAppsActivity.hiddenAppsAdapter);
        return hidden;
    }

    /** The user has a screen lock (PIN, pattern or password). */
    private void secureDevice() {
        // Both keyguard-secure and device-secure are set, so a check made with either call reports
        // a lock.
        shadowOf(launcher.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(launcher.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
    }

    /**
     * A fixed 320×470 measure and layout lets the recycler create the child rows that clickRowOf
     * searches. An unlaid-out RecyclerView has no children.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }

    /**
     * Writes one row straight to the given store, with the activity name set to the package plus
     * ".Main", for example com.example.notes.Main. The store is opened before the insert and
     * closed after it.
     */
    private static void hide(String packageName, HiddenAppsDatabase store) {
        AppInfo app = new AppInfo();
        app.setPackageName(packageName);
        app.setActivityName(packageName + ".Main");
        ArrayList<AppInfo> apps = new ArrayList<>();
        apps.add(app);
        store.open();
        store.insertApps(apps);
        store.close();
    }

    @Test
    public void hidingAnAppStoresItAndTheGridShowsIt() {
        HiddenAppsActivity hidden = open();
        // With nothing hidden, the empty message is visible.
        assertEquals(View.VISIBLE, hidden.emptyMessage.getVisibility());
        hidden.addButton.performClick();
        assertEquals(View.VISIBLE, hidden.selectableAppsRecycler.getVisibility());
        layout(hidden.selectableAppsRecycler);
        clickRowOf(hidden.selectableAppsRecycler, "Notes");
        // Going back after a change sets hiddenAppsChanged and starts HiddenAppsActivity again,
        // which is how the grid reloads.
        hidden.onBackPressed();
        assertTrue(AppState.hiddenAppsChanged);
        Intent again = nextStarted(hidden);
        assertEquals(HiddenAppsActivity.class.getName(), again.getComponent().getClassName());

        // The new instance loads from the store, so it shows exactly one row and hides the empty
        // message. Tapping that row launches the app by its package.
        HiddenAppsActivity shown = open();
        assertEquals(1, shown.hiddenAppsRecycler.getAdapter().getItemCount());
        assertEquals(View.GONE, shown.emptyMessage.getVisibility());
        layout(shown.hiddenAppsRecycler);
        clickRowOf(shown.hiddenAppsRecycler, "Notes");
        assertEquals("com.example.notes", nextStarted(shown).getComponent().getPackageName());
    }

    @Test
    public void unhidingTheLastAppShowsOnlyTheEmptyMessage() {
        // Notes is stored as hidden before the screen opens. Tapping it in the selectable list
        // therefore unhides it, leaving the store empty and the grid gone.
        hide("com.example.notes", new HiddenAppsDatabase(launcher));
        HiddenAppsActivity hidden = open();
        assertEquals(View.VISIBLE, hidden.hiddenAppsRecycler.getVisibility());
        hidden.addButton.performClick();
        layout(hidden.selectableAppsRecycler);
        clickRowOf(hidden.selectableAppsRecycler, "Notes");
        hidden.onBackPressed();
        assertEquals(View.GONE, hidden.hiddenAppsRecycler.getVisibility());
        assertEquals(View.VISIBLE, hidden.emptyMessage.getVisibility());
        HiddenAppsDatabase store = new HiddenAppsDatabase(launcher);
        store.open();
        assertTrue(store.getApps().isEmpty());
        store.close();
    }

    @Test
    public void theMenuTurnsTheDeviceCredentialCheckOnAndOff() {
        secureDevice();
        HiddenAppsActivity hidden = open();
        // The menu button is found by its listener type, since nothing else identifies it here.
        View menu = Device.find(hidden.getWindow().getDecorView(), View.class).stream()
                .filter(view -> shadowOf(view).getOnClickListener() instanceof MenuButtonListener).findFirst().get();
        menu.performClick();
        assertEquals(View.VISIBLE, HiddenAppsActivity.overlayLayout.getVisibility());
        ((View) Device.find(HiddenAppsActivity.overlayLayout, android.widget.TextView.class).get(0)).performClick();
        assertEquals(HiddenAppsActivity.authRequestCode, shadowOf(hidden).getNextStartedActivityForResult().requestCode);
        hidden.onActivityResult(HiddenAppsActivity.authRequestCode, Activity.RESULT_OK, null);
        assertTrue(prefs.getBoolean("IS_CONFIGURATION_DONE", false));
        menu.performClick();
        // Once the check is on, the first item reads disable_password. Clicking it writes false;
        // the default of true in getBoolean shows that the key holds false rather than being
        // absent.
        android.widget.TextView item = Device.find(HiddenAppsActivity.overlayLayout, android.widget.TextView.class).get(0);
        assertEquals(launcher.getString(R.string.disable_password), item.getText().toString());
        item.performClick();
        assertFalse(prefs.getBoolean("IS_CONFIGURATION_DONE", true));
    }

    @Test
    public void withTheCheckOnTheScreenAsksForTheCredentialAndClosesWhenItFails() {
        secureDevice();
        // With the flag already on, creating the activity starts the prompt at once, and a
        // cancelled result finishes the activity.
        prefs.edit().putBoolean("IS_CONFIGURATION_DONE", true).apply();
        ActivityController<HiddenAppsActivity> controller = Robolectric.buildActivity(HiddenAppsActivity.class).setup();
        HiddenAppsActivity hidden = controller.get();
        assertEquals(HiddenAppsActivity.authRequestCode, shadowOf(hidden).getNextStartedActivityForResult().requestCode);
        hidden.onActivityResult(HiddenAppsActivity.authRequestCode, Activity.RESULT_CANCELED, null);
        assertTrue(hidden.isFinishing());
    }

    @Test
    public void hiddenAppsLeaveTheDrawerButStayInTheLists() {
        hide("com.example.notes", new HiddenAppsDatabase(launcher));
        // Setting the flag and cycling pause and resume makes the launcher reload its drawer.
        // Waiting for Maps to appear shows the reload has finished before Notes is checked for
        // absence.
        AppState.hiddenAppsChanged = true;
        Device.launcher.pause().resume();
        ListDrawerView drawer = (ListDrawerView) Launcher.rootView.getTag(R.id.appListDrawer);
        waitFor(() -> drawer.labels.contains("Maps"));
        assertFalse(drawer.labels.contains("Notes"));
        ArrayList<AppInfo> all = new ArrayList<>();
        // loadApps still returns Notes, flagged as hidden, even though the drawer leaves it out.
        LauncherUtils.loadApps(launcher, all);
        assertTrue(all.stream().anyMatch(app -> app.getLabel().equals("Notes") && app.isHidden()));
    }

    @Test
    public void theHiddenAndLockedStoresStayApart() {
        hide("com.example.notes", new HiddenAppsDatabase(launcher));
        // Two different classes are named HiddenAppsDatabase. The one in the database package
        // marks apps hidden, and the one in the db package marks them locked. A row in one store
        // does not set the other store's flag.
        hide("com.example.maps", new com.alvaria.visionarylauncher.db.HiddenAppsDatabase(launcher));
        ArrayList<AppInfo> all = new ArrayList<>();
        LauncherUtils.loadApps(launcher, all);
        AppInfo notes = all.stream().filter(app -> app.getLabel().equals("Notes")).findFirst().get();
        AppInfo maps = all.stream().filter(app -> app.getLabel().equals("Maps")).findFirst().get();
        assertTrue(notes.isHidden() && !notes.isLocked());
        assertTrue(maps.isLocked() && !maps.isHidden());
    }
}
