/*
 * Test helpers that drive the launcher under Robolectric. They install apps and action handlers
 * through the shadow package manager, build fake icon-pack resources, synthesize touches and
 * search view trees. startLauncher sets battery, storage and permission state, then builds the
 * activity from a home intent and keeps its controller for later lifecycle steps. Time moves only
 * through idle and waitFor, which run the paused main looper, and the touch helpers that span time
 * call idle between events.
 */
package com.alvaria.visionarylauncher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.widgets.MenuBuilder;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.ToIntFunction;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The test device: apps installed on it, screens that handle an action, touches, and the
 * launcher started as Android starts it.
 */
public final class Device {
    /**
     * Set by startLauncher, so a test can drive the same activity's lifecycle further.
     */
    public static ActivityController<Launcher> launcher;

    private Device() {
    }

    public static Launcher startLauncher() {
        // Battery at 80, mounted storage and the audio permission are set before the activity is
        // built, so they already hold in its first lifecycle callback.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BatteryManager.class))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // A new process: the home layout and the music panel are made anew.
        MenuBuilder.instance = null;
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // setup() runs the activity through create, start, resume and becoming visible; idle(400)
        // then runs posted work up to 400 ms, past the 350 ms delayed first widget redraw.
        launcher = Robolectric.buildActivity(Launcher.class, home).setup();
        idle(400);
        return launcher.get();
    }

    public static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task that falls
        // due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread until the condition holds; work on other threads may take a while. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock limit of ten seconds. Each pass runs the due main-thread tasks and then
        // sleeps 5 ms so background threads can progress; an interrupt becomes a test failure.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static ShadowPackageManager packages() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    /** An app with a launcher screen, as the user installs it. */
    public static ComponentName installApp(String packageName, String label) {
        // The activity class is the package name plus ".Main", so com.example.notes gives
        // com.example.notes.Main.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = component.getClassName();
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        // Exported, so the launcher process may start it.
        activity.exported = true;
        packages().installPackage(info);
        packages().addOrUpdateActivity(activity);
        // The MAIN/LAUNCHER filter is what makes the app appear in a query for launchable apps.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages().addIntentFilterForActivity(component, filter);
        return component;
    }

    /** An icon pack's appfilter: a drawable for each app, named after the last part of its package. */
    public static String appfilter(ComponentName... apps) {
        StringBuilder items = new StringBuilder("<resources>");
        for (ComponentName app : apps) {
            // Takes the text after the last dot, so com.example.notes gives drawable "notes"; with
            // no dot, lastIndexOf is -1 and the whole package is used.
            String name = app.getPackageName().substring(app.getPackageName().lastIndexOf('.') + 1);
            // flattenToString gives package/class, so an item reads
            // component="ComponentInfo{com.example.notes/com.example.notes.Main}".
            items.append("<item component=\"ComponentInfo{").append(app.flattenToString())
                    .append("}\" drawable=\"").append(name).append("\"/>");
        }
        return items.append("</resources>").toString();
    }

    /**
     * An icon pack's resources: its appfilter, each step of whose reading takes readMillis, as a
     * long one's does, and its icons, the id that icons gives each drawable name.
     */
    public static Resources packResources(Resources app, String appfilter, long readMillis, ToIntFunction<String> icons) {
        // Shares the app's assets, metrics and configuration; only identifier lookup and XML
        // reading are replaced.
        return new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String packageName) {
                // "appfilter" resolves to id 1 and any other name goes to icons, so the test
                // decides which drawables exist.
                return name.equals("appfilter") ? 1 : icons.applyAsInt(name);
            }

            @Override
            public XmlResourceParser getXml(int id) {
                // The id is ignored: every call returns a fresh parser over the same appfilter
                // text.
                try {
                    XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(new StringReader(appfilter));
                    // The proxy forwards each call to the plain pull parser. It sleeps readMillis
                    // before each getEventType, so a reader that checks the event on every step
                    // slows down per step: 10 checks at 50 ms add half a second.
                    return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[] {XmlResourceParser.class}, (proxy, method, args) -> {
                                if (method.getName().equals("getEventType")) {
                                    Thread.sleep(readMillis);
                                }
                                return method.invoke(parser, args);
                            });
                } catch (XmlPullParserException e) {
                    // The checked parser exception becomes unchecked, because getXml cannot
                    // declare it.
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /** A screen on the device that handles the action. */
    public static void handle(String action) {
        // Adds a stub activity named after the action, so android.settings.WIFI_SETTINGS gives
        // com.android.settings.android.settings.WIFI_SETTINGS. Its DEFAULT category lets implicit
        // startActivity calls resolve to it.
        ComponentName component = new ComponentName("com.android.settings", "com.android.settings." + action);
        packages().addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages().addIntentFilterForActivity(component, filter);
    }

    public static Intent nextStarted(Activity activity) {
        // Removes and returns the next intent the activity started, or null when none is left;
        // each call uses up one.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void touch(View view, int action, float x, float y, long downTime, long eventTime) {
        // Meta state 0. The event is recycled after dispatch because MotionEvent objects are
        // pooled.
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, now, now);
        // The up comes 50 ms after the down, well within the long-press timeout, so the touch
        // counts as a tap.
        touch(view, MotionEvent.ACTION_UP, x, y, now, now + 50);
    }

    public static void doubleTap(View view, float x, float y) {
        tap(view, x, y);
        // The 100 ms gap lets the first tap's posted work run while the second tap still falls
        // inside the double-tap window.
        idle(100);
        tap(view, x, y);
    }

    public static void longPress(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, now, now);
        // The looper runs 100 ms past the long-press timeout, so the posted long-press check fires
        // while the finger is still down; the up event carries the advanced clock.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        touch(view, MotionEvent.ACTION_UP, x, y, now, SystemClock.uptimeMillis());
    }

    public static void fling(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY, now, now);
        // One move at the midpoint after 20 ms and the up at 40 ms. From (900,500) to (100,500)
        // the move is at (500,500), which is 800 px in 40 ms, or 20 px per ms.
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, now, now + 20);
        touch(view, MotionEvent.ACTION_UP, toX, toY, now, now + 40);
    }

    /**
     * Depth-first, parent before children, with root itself included when it matches; results
     * follow child order.
     */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    public static void clickRowOf(RecyclerView list, String label) {
        // Only rows currently laid out as children are searched, so a row scrolled out of view
        // fails with the AssertionError; the first matching row is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (TextView text : find(list.getChildAt(i), TextView.class)) {
                // contentEquals compares the characters of any CharSequence, so styled text
                // matches its plain label.
                if (label.contentEquals(text.getText())) {
                    list.getChildAt(i).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no row " + label);
    }

    public static boolean shows(Activity activity, String text) {
        // Searches the activity window's whole decor tree; a dialog in its own window lies outside
        // it.
        for (TextView view : find(activity.getWindow().getDecorView(), TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return true;
            }
        }
        return false;
    }
}
