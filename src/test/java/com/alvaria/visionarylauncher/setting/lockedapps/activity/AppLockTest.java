/*
 * Robolectric tests of the app-lock flow. They cover the setup wizard (PIN entered twice, then a
 * security answer), the locked-apps list guarded by the PIN screen, the PIN screen's success
 * result of 1001 carrying `pkgName`, a locked drawer app starting only after that result, and the
 * forgotten-PIN path. State passes between screens through the preferences `SAVED_PASSWORD`,
 * `SECURITY_ANSWER` and `IS_APP_LOCK_DONE`, through `HiddenAppsDatabase`, which holds the locked
 * apps, and through static `AppState` flags that `@After` clears. Screens are driven by clicking
 * keys by their visible label and by feeding activity results back by hand.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import static com.alvaria.visionarylauncher.Device.clickRowOf;
import static com.alvaria.visionarylauncher.Device.find;
import static com.alvaria.visionarylauncher.Device.nextStarted;
import static com.alvaria.visionarylauncher.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvaria.visionarylauncher.Device;
import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.appslistview.AppInfo;
import com.alvaria.visionarylauncher.db.HiddenAppsDatabase;
import com.alvaria.visionarylauncher.utils.AppState;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import app.drawer.ListDrawerView;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private Launcher launcher;
    private SharedPreferences prefs;
    /**
     * The component of a fake installed app that the tests lock and unlock.
     */
    private ComponentName notes;

    @Before
    public void start() {
        launcher = Device.startLauncher();
        prefs = launcher.getSharedPreferences("com.alvaria.visionarylauncher", 0);
        notes = Device.installApp("com.example.notes", "Notes");
    }

    @After
    public void reset() {
        AppState.skipAppLock = false;
        AppState.lockedAppsChanged = false;
    }

    /** Presses the key with this label; a key is its label's view or the box around it. */
    private static void press(Activity activity, String... keys) {
        // For each key label, only the first shown text view that matches is clicked, because of
        // the `break`; a label with no match is skipped silently.
        for (String key : keys) {
            for (TextView view : find(activity.getWindow().getDecorView(), TextView.class)) {
                if (key.contentEquals(view.getText()) && view.isShown()) {
                    (shadowOf(view).getOnClickListener() != null ? view : (View) view.getParent()).performClick();
                    break;
                }
            }
        }
    }

    /** The screens the activity has started since last asked, by class name. */
    private static java.util.List<String> started(Activity activity) {
        java.util.List<String> names = new ArrayList<>();
        // Drains the queue of started intents until it is empty, so any later `nextStarted` call
        // sees only newer starts.
        for (Intent intent = nextStarted(activity); intent != null; intent = nextStarted(activity)) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    private static void layout(View view) {
        // An exact size so that a `RecyclerView` lays out and binds its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 470);
    }

    /**
     * Writes the given components to the locked-apps store, copying each one's package and
     * activity name into an `AppInfo`; the database is opened before the write and closed after
     * it.
     */
    private void lock(ComponentName... components) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (ComponentName component : components) {
            AppInfo app = new AppInfo();
            app.setPackageName(component.getPackageName());
            app.setActivityName(component.getClassName());
            apps.add(app);
        }
        HiddenAppsDatabase locked = new HiddenAppsDatabase(launcher);
        locked.open();
        locked.addApps(apps);
        locked.close();
    }

    @Test
    public void theWizardSetsThePinAndAnswerAndOpensTheListWithoutAskingAgain() {
        LockedAppsActivity first = Robolectric.buildActivity(LockedAppsActivity.class).setup().get();
        // Until `IS_APP_LOCK_DONE` is set, opening the list redirects to the wizard and closes
        // itself.
        assertEquals(LockedAppConfigureActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        LockedAppConfigureActivity wizard = Robolectric.buildActivity(LockedAppConfigureActivity.class).setup().get();
        press(wizard, "1", "2", "3", "4");
        // After four digits the wizard asks for the PIN again instead of saving it.
        assertTrue(Device.shows(wizard, launcher.getString(R.string.enterAgain)));
        press(wizard, "1", "2", "3", "4");
        assertEquals("1234", prefs.getString("SAVED_PASSWORD", ""));
        // A matching second entry saves the PIN and moves the static pager to the answer page.
        assertEquals(1, LockedAppConfigureActivity.viewPager.getCurrentItem());
        find(wizard.getWindow().getDecorView(), EditText.class).get(0).setText("7");
        // `Next` stores the answer, marks setup as done, opens the list and closes the wizard.
        press(wizard, launcher.getString(R.string.next));
        assertEquals("7", prefs.getString("SECURITY_ANSWER", ""));
        assertTrue(prefs.getBoolean("IS_APP_LOCK_DONE", false));
        assertEquals(LockedAppsActivity.class.getName(), nextStarted(wizard).getComponent().getClassName());
        assertTrue(wizard.isFinishing());

        LockedAppsActivity list = Robolectric.buildActivity(LockedAppsActivity.class).setup().get();
        // The test expects the list opened right after the wizard not to start the PIN screen or
        // close itself.
        assertFalse(started(list).contains(LockScreenActivity.class.getName()));
        assertFalse(list.isFinishing());
    }

    @Test
    public void twoDifferentPinsStoreNothingAndClearTakesBackADigit() {
        LockedAppConfigureActivity wizard = Robolectric.buildActivity(LockedAppConfigureActivity.class).setup().get();
        // 1234 followed by 5678 does not match, so nothing is saved and the pager stays on the PIN
        // page.
        press(wizard, "1", "2", "3", "4", "5", "6", "7", "8");
        assertEquals(launcher.getString(R.string.passDoesNotMatch), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("SAVED_PASSWORD"));
        assertEquals(0, LockedAppConfigureActivity.viewPager.getCurrentItem());
        String clear = launcher.getString(R.string.clr);
        // "9", "9", then clear leaves "9"; "8", "7", "6" complete 9876; the second 9876 confirms
        // it.
        press(wizard, "9", "9", clear, "8", "7", "6", "9", "8", "7", "6");
        assertEquals("9876", prefs.getString("SAVED_PASSWORD", ""));
    }

    @Test
    public void theListAsksForThePinAndStoresTheLockedApps() {
        prefs.edit().putBoolean("IS_APP_LOCK_DONE", true).apply();
        LockedAppsActivity refused = Robolectric.buildActivity(LockedAppsActivity.class).setup().get();
        // With setup done, the list asks for the PIN through `startActivityForResult`.
        Intent pin = shadowOf(refused).getNextStartedActivityForResult().intent;
        assertEquals(LockScreenActivity.class.getName(), pin.getComponent().getClassName());
        shadowOf(refused).receiveResult(pin, Activity.RESULT_CANCELED, new Intent());
        assertTrue(refused.isFinishing());

        LockedAppsActivity list = Robolectric.buildActivity(LockedAppsActivity.class).setup().get();
        pin = shadowOf(list).getNextStartedActivityForResult().intent;
        // 1001 is the code the PIN screen returns on a correct PIN, and it keeps the list open.
        shadowOf(list).receiveResult(pin, 1001, new Intent());
        assertFalse(list.isFinishing());
        androidx.recyclerview.widget.RecyclerView apps = find(list.getWindow().getDecorView(),
                androidx.recyclerview.widget.RecyclerView.class).get(0);
        // The app rows load in the background, so the test waits for the adapter before laying out
        // and clicking.
        waitFor(() -> apps.getAdapter() != null);
        layout(apps);
        clickRowOf(apps, "Notes");
        // The back press saves the selection to the database and raises `lockedAppsChanged`.
        list.onBackPressed();
        assertTrue(AppState.lockedAppsChanged);
        HiddenAppsDatabase locked = new HiddenAppsDatabase(launcher);
        locked.open();
        assertEquals("com.example.notes", locked.getApps().get(0).getPackageName());
        locked.close();
    }

    @Test
    public void backWhileTheListIsStillLoadingKeepsTheLockedApps() throws Exception {
        ListDrawerView drawer = (ListDrawerView) Launcher.rootView.getTag(R.id.appListDrawer);
        // The drawer must finish its own load first, so only the list's loading runs into the
        // icon-pack callback.
        waitFor(() -> !drawer.apps.isEmpty());
        ComponentName maps = Device.installApp("com.example.maps", "Maps");
        Device.installApp("com.example.held", "Held Icons");
        lock(notes, maps);
        // The loading stops at the second locked app's icon until the back press is done.
        AtomicInteger icons = new AtomicInteger();
        Semaphore between = new Semaphore(0);
        Semaphore resume = new Semaphore(0);
        // A fake icon pack whose appfilter maps the two locked apps; the callback counts icon
        // lookups and on the second one signals `between` and then blocks on `resume`, which holds
        // the loading thread partway through the list.
        ShadowPackageManager.resources.put("com.example.held", Device.packResources(launcher.getResources(),
                Device.appfilter(notes, maps), 0, name -> {
                    if (icons.incrementAndGet() == 2) {
                        between.release();
                        resume.acquireUninterruptibly();
                    }
                    // Every mapped name resolves to the same drawable.
                    return R.drawable.play;
                }));
        prefs.edit().putString("ICON_PACKAGE", "com.example.held").apply();
        // Skips the PIN screen so the list starts loading straight away.
        AppState.skipAppLock = true;
        LockedAppsActivity list = Robolectric.buildActivity(LockedAppsActivity.class).setup().get();
        try {
            // Waits up to 10 seconds for the loader to stall, then presses back while the list is
            // only half built.
            assertTrue(between.tryAcquire(10, TimeUnit.SECONDS));
            list.onBackPressed();
        } finally {
            // Released in `finally` so the blocked loading thread is let go even if an assertion
            // fails.
            resume.release();
        }
        HiddenAppsDatabase locked = new HiddenAppsDatabase(launcher);
        locked.open();
        // Both locked apps must survive a back press made while the list was still loading.
        assertEquals(2, locked.getApps().size());
        locked.close();
    }

    @Test
    public void theListMenuOpensTheNewPinScreen() {
        AppState.skipAppLock = true;
        LockedAppsActivity list = Robolectric.buildActivity(LockedAppsActivity.class).setup().get();
        // The menu button is found by its listener type, since it has no label to match.
        find(list.getWindow().getDecorView(), View.class).stream()
                .filter(view -> shadowOf(view).getOnClickListener() instanceof LockedAppsMenuClickListener)
                .findFirst().get().performClick();
        press(list, launcher.getString(R.string.resetPassw));
        assertEquals(ResetPasswordLockScreen.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    @Test
    public void theLockScreenLetsTheRightPinThroughAndClearsAWrongOne() {
        prefs.edit().putString("SAVED_PASSWORD", "2580").apply();
        Intent intent = new Intent(launcher, LockScreenActivity.class).putExtra("pkgName", "com.example.notes")
                .putExtra("activityName", "com.example.notes.Main");
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        // A wrong PIN shows the toast, clears the digits back to "_" and keeps the screen open.
        press(lock, "1", "1", "1", "1");
        assertEquals(launcher.getString(R.string.wrongPass), ShadowToast.getTextOfLatestToast());
        assertEquals("_", lock.digitView4.getText().toString());
        assertFalse(lock.isFinishing());
        // After "2", "5", "8", clear removes the third digit and leaves two "*" marks.
        press(lock, "2", "5", "8", launcher.getString(R.string.clr));
        assertEquals("_", lock.digitView3.getText().toString());
        assertEquals("*", lock.digitView2.getText().toString());
        // "8", "0" complete 2580, so the screen returns 1001 with the package name it was given
        // and closes.
        press(lock, "8", "0");
        assertEquals(1001, shadowOf(lock).getResultCode());
        assertEquals("com.example.notes", shadowOf(lock).getResultIntent().getStringExtra("pkgName"));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aLockedAppInTheDrawerStartsOnlyAfterTheRightPin() {
        prefs.edit().putString("SAVED_PASSWORD", "4321").apply();
        lock(notes);
        // The grid is rebuilt so the drawer sees the newly locked app.
        launcher.refreshGrid();
        ListDrawerView drawer = (ListDrawerView) Launcher.rootView.getTag(R.id.appListDrawer);
        waitFor(() -> drawer.labels.contains("Notes"));
        layout(drawer.list);
        clickRowOf(drawer.list, "Notes");
        // Clicking a locked app starts the PIN screen for a result instead of the app itself.
        Intent pin = shadowOf(launcher).getNextStartedActivityForResult().intent;
        shadowOf(launcher).receiveResult(pin, Activity.RESULT_CANCELED, new Intent());
        // A cancelled PIN screen must not start the app.
        assertFalse(started(launcher).contains(notes.getClassName()));

        clickRowOf(drawer.list, "Notes");
        pin = shadowOf(launcher).getNextStartedActivityForResult().intent;
        // The PIN screen is built from the very intent the launcher sent, and its result is handed
        // back, so the launcher gets the package name it passed in.
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, pin).setup().get();
        press(lock, "4", "3", "2", "1");
        shadowOf(launcher).receiveResult(pin, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
        assertEquals(notes, nextStarted(launcher).getComponent());
    }

    @Test
    public void forgotPasswordTakesTheRightAnswerAndTheNewPinTwice() {
        prefs.edit().putString("SECURITY_ANSWER", "7").putString("SAVED_PASSWORD", "1111").apply();
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        press(lock, launcher.getString(R.string.forgotPass));
        Intent forgot = nextStarted(lock);
        ResetPassword reset = Robolectric.buildActivity(ResetPassword.class, forgot).setup().get();
        // `Next` with no answer shows the hint, and a wrong answer of "3" keeps it shown.
        press(reset, launcher.getString(R.string.next));
        assertEquals(View.VISIBLE, reset.hintView.getVisibility());
        reset.hintView.performClick();
        reset.answerField.setText("3");
        press(reset, launcher.getString(R.string.next));
        assertEquals(View.VISIBLE, reset.hintView.getVisibility());
        reset.answerField.setText("7");
        // The stored answer "7" opens the new-PIN screen and closes the reset screen.
        press(reset, launcher.getString(R.string.next));
        Intent newPin = nextStarted(reset);
        assertEquals(ResetPasswordLockScreen.class.getName(), newPin.getComponent().getClassName());
        assertTrue(reset.isFinishing());

        ResetPasswordLockScreen screen = Robolectric.buildActivity(ResetPasswordLockScreen.class, newPin).setup().get();
        // The new PIN is entered twice, and the matching pair replaces the old 1111.
        press(screen, "9", "0", "9", "0", "9", "0", "9", "0");
        assertEquals("9090", prefs.getString("SAVED_PASSWORD", ""));
    }
}
