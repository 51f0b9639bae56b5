/*
 * Turns touches and gestures on the battery or clock widget into launcher actions. Swipes up,
 * left, right and down and double taps go to Launcher.instance.handleGesture with codes 1, 2, 3, 4
 * and 5, the same for both types. A press inside the widget opens the user's chosen app or a
 * system screen through the launcher Context. A long press posts a bind request for the widget.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;

import data.AppUtils;
import data.BindRequest;
import data.GestureHandler;
import data.Settings;

/**
 * Touch handler shared by the battery widget (type 0) and the clock widget (any other type).
 * onTouch and onLongPress cast view to the matching class, so type must agree with the view passed in.
 */
public final class WidgetTouchHandler extends GestureHandler {
    public final int type;

    public final RelativeLayout view;
    public final Launcher launcher;

    /**
     * baseLauncher goes to the gesture base class. launcher is kept as the Context used to look
     * up and start activities.
     */
    public WidgetTouchHandler(RelativeLayout view, Launcher baseLauncher, Launcher launcher, int type) {
        super(baseLauncher);
        this.type = type;
        this.view = view;
        this.launcher = launcher;
    }

    @Override
    public void onDoubleTap() {
        // Both branches send the same code, and every gesture uses the global Launcher.instance
        // rather than the launcher field.
        switch (this.type) {
            case 0:
                Launcher.instance.handleGesture(5);
                return;
            default:
                Launcher.instance.handleGesture(5);
                return;
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // The launcher field, not Launcher.instance, supplies the PackageManager and starts the
        // fallback activities.
        Context context = this.launcher;
        RelativeLayout view = this.view;
        switch (this.type) {
            case 0:
                // Only ACTION_DOWN is acted on, so a tap launches once and moves or lifts are
                // ignored.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    BatteryView batteryView = (BatteryView) view;
                    batteryView.touchX = motionEvent.getX();
                    float y = motionEvent.getY();
                    float width = batteryView.width;
                    // The battery target leaves out the left quarter: with width 200 only x
                    // between 50 and 200, with y strictly between 0 and height, launches anything.
                    // touchX is stored before this check.
                    if (batteryView.touchX > width / 4.0f && batteryView.touchX < width && y > 0.0f && y < batteryView.height) {
                        // Opens the user's chosen battery app, or the system battery usage screen.
                        Settings settings = Settings.instance;
                        // -1 means not yet read, so the flag is loaded once with default 0 and
                        // cached on Settings. The package name likewise uses null as its unread
                        // mark, with the empty string as default.
                        if (settings.isDefaultBatteryChanged == -1) {
                            settings.isDefaultBatteryChanged = settings.getInt(R.string.pref_key__is_default_battery_changed, 0);
                        }
                        if (settings.isDefaultBatteryChanged == 1) {
                            if (settings.defaultBatteryActivityPkg == null) {
                                settings.defaultBatteryActivityPkg = settings.getString(R.string.pref_key__default_battery_activity_pkg, "");
                            }
                            AppUtils.launchApp(settings.defaultBatteryActivityPkg);
                        } else {
                            // resolveActivity checks that some activity handles the intent before
                            // starting it, so on a device with no such screen the tap has no
                            // effect instead of startActivity throwing.
                            Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                }
                return;
            default:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    ClockView clockView = (ClockView) view;
                    clockView.touchX = motionEvent.getX();
                    float y = motionEvent.getY();
                    // Unlike the battery, the clock accepts a press anywhere strictly inside its
                    // width and height.
                    if (clockView.touchX > 0.0f && clockView.touchX < clockView.width && y > 0.0f && y < clockView.height) {
                        // Opens the user's chosen clock app, or the system alarms screen.
                        Settings settings = Settings.instance;
                        // Uses the same lazy -1 and null caching as the battery branch, with the
                        // clock preference keys.
                        if (settings.isDefaultClockChanged == -1) {
                            settings.isDefaultClockChanged = settings.getInt(R.string.pref_key__is_default_clock_changed, 0);
                        }
                        if (settings.isDefaultClockChanged == 1) {
                            if (settings.defaultClockActivityPkg == null) {
                                settings.defaultClockActivityPkg = settings.getString(R.string.pref_key__default_clock_activity_pkg, "");
                            }
                            AppUtils.launchApp(settings.defaultClockActivityPkg);
                        } else {
                            // The fallback is the system alarms screen, again started only when
                            // resolveActivity finds a handler.
                            Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                }
                return;
        }
    }

    @Override
    public void onLongPress() {
        switch (this.type) {
            case 0:
                ((BatteryView) this.view).getClass();
                // The cast just above throws ClassCastException when view is not a BatteryView;
                // otherwise a BindRequest keyed "BATTERY" is posted under "BIND_VIEW".
                AppUtils.postAction(new BindRequest().withKey("BATTERY"), "BIND_VIEW");
                return;
            default:
                ((ClockView) this.view).getClass();
                // Does the same for the clock, keyed "CLOCK", after a cast to ClockView.
                AppUtils.postAction(new BindRequest().withKey("CLOCK"), "BIND_VIEW");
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
                Launcher.instance.handleGesture(1);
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
                Launcher.instance.handleGesture(4);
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
                Launcher.instance.handleGesture(2);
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
                Launcher.instance.handleGesture(3);
                return;
        }
    }
}
