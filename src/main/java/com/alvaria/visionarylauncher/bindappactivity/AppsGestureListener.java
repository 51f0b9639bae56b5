/*
 * Gesture callbacks for the picker's sliding layout; only onFling acts, and it does so by
 * finishing the activity.
 */
package com.alvaria.visionarylauncher.bindappactivity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling down over a fifth of the screen closes the picker.
 */
public class AppsGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final BindAppActivity activity;

    public AppsGestureListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        // On a 2000 px layout the finger must end more than 400 px below its start, with more
        // vertical than horizontal speed; an upward fling gives a negative difference.
        if (start != null && end.getY() - start.getY() > activity.slidingLayout.getHeight() / 5f
                && Math.abs(velocityY) > Math.abs(velocityX)) {
            activity.finish();
            return true;
        }
        return false;
    }
}
