/*
 * Turns gestures on the calendar widget or on launcher pages into launcher actions. Swipes up,
 * left, right and down and double taps go to handleGesture with codes 1, 2, 3, 4 and 5. For type 0
 * they go to the global Launcher.instance, otherwise to the adapter's source. A long press binds
 * the calendar widget for type 0 and sends code 6 otherwise, and onSwipeRight does nothing for
 * non-zero types. onTouch acts only for type 0, opening a calendar app on a press inside the view.
 */
package app.widget;

import android.content.pm.PackageManager;
import android.view.MotionEvent;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;

import app.pages.LauncherPagesAdapter;
import data.AppUtils;
import data.BindRequest;
import data.GestureHandler;
import data.Settings;
import model.LaunchItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * For type 0, target is the CalendarView. For other types it is a LauncherPagesAdapter whose
 * context must be a Launcher, and every handler casts target on that basis.
 */
public final class CalendarTouchHandler extends GestureHandler {
    /**
     * 0 selects the calendar-widget behaviour, and any other value the launcher-pages behaviour.
     */
    public final int type;

    public final Object target;

    /**
     * baseLauncher goes to GestureHandler; the type-0 branches use Launcher.instance instead of
     * it.
     */
    public CalendarTouchHandler(Object obj, Launcher baseLauncher, int type) {
        super(baseLauncher);
        this.type = type;
        this.target = obj;
    }

    private final void release() {
    }

    @Override
    public void onDoubleTap() {
        switch (this.type) {
            case 0:
                Launcher.instance.handleGesture(5);
                return;
            default:
                ((Launcher) ((LauncherPagesAdapter) this.target).source).handleGesture(5);
                return;
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                // Only ACTION_DOWN counts, and only strictly inside the view's bounds (0 to
                // viewWidth and 0 to viewHeight); touchX is stored even when the press lands
                // outside.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    CalendarView calendarWidget = (CalendarView) this.target;
                    calendarWidget.touchX = motionEvent.getX();
                    float y = motionEvent.getY();
                    if (calendarWidget.touchX > 0.0f && calendarWidget.touchX < calendarWidget.viewWidth && y > 0.0f && y < calendarWidget.viewHeight) {
                        // Opens the user's chosen calendar app, or the first known calendar app that is installed.
                        Settings settings = Settings.instance;
                        // -1 marks the flag as not yet read; it is then loaded once from
                        // preferences with default 0 and cached on Settings.
                        if (settings.isDefaultCalenderChanged == -1) {
                            settings.isDefaultCalenderChanged = settings.getInt(R.string.pref_key__is_default_calender_changed, 0);
                        }
                        if (settings.isDefaultCalenderChanged == 1) {
                            // null marks the package as not yet read; a missing preference yields
                            // the empty string, which is still passed to launchApp.
                            if (settings.defaultCalenderActivityPkg == null) {
                                settings.defaultCalenderActivityPkg = settings.getString(R.string.pref_key__default_calender_activity_pkg, "");
                            }
                            AppUtils.launchApp(settings.defaultCalenderActivityPkg);
                        } else {
                            // LinkedHashMap keeps insertion order, so the first package in this
                            // list that is installed is the one launched.
                            LinkedHashMap<String, String> calendarApps = new LinkedHashMap<>();
                            calendarApps.put("com.google.android.calendar", "Calendar");
                            calendarApps.put("com.android.calendar", "Calendar");
                            calendarApps.put("com.samsung.android.calendar", "Calendar");
                            calendarApps.put("com.bbk.calendar", "Calendar");
                            calendarApps.put("com.xiaomi.calendar", "Calendar");
                            // Any other failure, such as Launcher.instance being null, is caught
                            // below and the tap does nothing.
                            try {
                                PackageManager packageManager = Launcher.instance.getPackageManager();
                                for (Map.Entry<String, String> entry : calendarApps.entrySet()) {
                                    String packageName = entry.getKey();
                                    try {
                                        // getPackageInfo throws NameNotFoundException for a
                                        // package that is not installed, which moves on to the
                                        // next entry.
                                        packageManager.getPackageInfo(packageName, 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        continue;
                                    }
                                    // The first installed match is launched and the method
                                    // returns; if none is installed nothing opens.
                                    LaunchItem item = new LaunchItem(1, false);
                                    item.packageName = packageName;
                                    AppUtils.launchItem(item, null);
                                    return;
                                }
                            } catch (Exception e) {
                                // ignore
                            }
                        }
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onLongPress() {
        switch (this.type) {
            // The cast throws if target is not a CalendarView.
            case 0:
                ((CalendarView) this.target).getClass();
                // Posts a BindRequest keyed "CALENDER" under the "BIND_VIEW" action through
                // AppUtils.
                AppUtils.postAction(new BindRequest().withKey("CALENDER"), "BIND_VIEW");
                return;
            default:
                ((Launcher) ((LauncherPagesAdapter) this.target).source).handleGesture(6);
                return;
        }
    }

    @Override
    public void onSwipeUp() {
        switch (this.type) {
            case 0:
                Launcher.instance.handleGesture(1);
                return;
            default:
                ((Launcher) ((LauncherPagesAdapter) this.target).source).handleGesture(1);
                return;
        }
    }

    @Override
    public void onSwipeDown() {
        switch (this.type) {
            case 0:
                Launcher.instance.handleGesture(4);
                return;
            default:
                ((Launcher) ((LauncherPagesAdapter) this.target).source).handleGesture(4);
                return;
        }
    }

    @Override
    public void onSwipeLeft() {
        switch (this.type) {
            case 0:
                Launcher.instance.handleGesture(2);
                return;
            default:
                ((Launcher) ((LauncherPagesAdapter) this.target).source).handleGesture(2);
                return;
        }
    }

    @Override
    public void onSwipeRight() {
        switch (this.type) {
            case 0:
                Launcher.instance.handleGesture(3);
                return;
            default:
                // Non-zero types ignore a right swipe.
                return;
        }
    }
}
