package data;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.alvaria.visionarylauncher.Launcher;

/**
 * Turns the touches on a launcher view into its hooks: every raw event goes to onTouch, a fling
 * to one of the four swipes, a double tap to onDoubleTap and a long press to onLongPress. Unless a
 * subclass overrides them, swipes and the double tap go to the launcher (codes 1 to 5) and the raw
 * events and the long press do nothing.
 */
public abstract class GestureHandler implements View.OnTouchListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    public final GestureDetector detector;

    public GestureHandler(Launcher launcher) {
        detector = new GestureDetector(launcher, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                if (start == null) {
                    return false;
                }
                float dx = end.getX() - start.getX();
                float dy = end.getY() - start.getY();
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY) {
                        if (dx > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        return true;
                    }
                } else if (Math.abs(dy) > SWIPE_DISTANCE && Math.abs(velocityY) > SWIPE_VELOCITY) {
                    if (dy > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                GestureHandler.this.onDoubleTap();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                GestureHandler.this.onLongPress();
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        onTouch(event);
        detector.onTouchEvent(event);
        return true;
    }

    public void onTouch(MotionEvent event) {
    }

    public void onDoubleTap() {
        Launcher.instance.handleGesture(5);
    }

    public void onLongPress() {
    }

    public void onSwipeUp() {
        Launcher.instance.handleGesture(1);
    }

    public void onSwipeDown() {
        Launcher.instance.handleGesture(4);
    }

    public void onSwipeLeft() {
        Launcher.instance.handleGesture(2);
    }

    public void onSwipeRight() {
        Launcher.instance.handleGesture(3);
    }
}
