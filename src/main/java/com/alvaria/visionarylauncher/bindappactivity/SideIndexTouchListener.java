/*
 * Feeds touches on the letter strip to the activity: the touch point is stored on the activity
 * first, and scrollToSection is called after that.
 */
package com.alvaria.visionarylauncher.bindappactivity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dragging along the letters shows the letter under the finger and scrolls to its apps.
 */
public class SideIndexTouchListener implements View.OnTouchListener {
    private final BindAppActivity activity;

    public SideIndexTouchListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Down and move show the letter bubble and scroll; up, cancel and any other action hide
        // it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                activity.touchX = event.getX();
                activity.touchY = event.getY();
                activity.alphabetSearch.setVisibility(View.VISIBLE);
                activity.scrollToSection();
                break;
            default:
                activity.alphabetSearch.setVisibility(View.INVISIBLE);
                break;
        }
        // Consuming every event, down included, keeps the move events coming to this listener.
        return true;
    }
}
