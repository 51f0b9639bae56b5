/*
 * Passes each touch on the sliding layout to the activity's gesture detector, whose result decides
 * whether the touch is consumed.
 */
package com.alvaria.visionarylauncher.bindappactivity;

import android.view.MotionEvent;
import android.view.View;

public class SlidingLayoutTouchListener implements View.OnTouchListener {
    private final BindAppActivity activity;

    public SlidingLayoutTouchListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return activity.gestureDetector.onTouchEvent(event);
    }
}
