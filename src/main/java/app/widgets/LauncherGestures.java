/*
 * Turns touches on the gauge into launcher actions: a press inside the view's size opens Wi-Fi
 * settings, and every swipe, double tap and long press goes to the shared Launcher.instance as a
 * gesture code.
 */
package app.widgets;

import data.AppUtils;
import data.GestureHandler;

import android.view.MotionEvent;

import com.alvaria.visionarylauncher.Launcher;

/**
 * Passes launcher gestures on to the launcher and records touch positions on the gauge it serves.
 */
public final class LauncherGestures extends GestureHandler {
    /**
     * The gauge's width and height, used as exclusive upper bounds in the press test.
     */
    public final float maxX;
    public final float maxY;
    public final SignalGauge gauge;

    public LauncherGestures(SignalGauge gauge, Launcher launcher, float x, float y) {
        super(launcher);
        this.gauge = gauge;
        maxX = x;
        maxY = y;
    }

    @Override
    public final void onTouch(MotionEvent event) {
        // Only the initial press counts. Its coordinates are stored on the gauge before the test,
        // so they are kept even when the press lands outside or on an edge such as x 0.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            gauge.touchX = event.getX();
            gauge.touchY = event.getY();

            if (gauge.touchX > 0 && gauge.touchX < maxX && gauge.touchY > 0 && gauge.touchY < maxY) {
                AppUtils.openWifiSettings();
            }
        }

    }

    @Override
    public final void onDoubleTap() {
        // Gesture codes 1 to 6 are fixed across these methods.
        Launcher.instance.handleGesture(5);
    }

    @Override
    public final void onSwipeUp() {
        Launcher.instance.handleGesture(1);
    }

    @Override
    public final void onLongPress() {
        Launcher.instance.handleGesture(6);
    }

    @Override
    public final void onSwipeDown() {
        Launcher.instance.handleGesture(4);
    }

    @Override
    public final void onSwipeLeft() {
        Launcher.instance.handleGesture(2);
    }

    @Override
    public final void onSwipeRight() {
        Launcher.instance.handleGesture(3);
    }
}
