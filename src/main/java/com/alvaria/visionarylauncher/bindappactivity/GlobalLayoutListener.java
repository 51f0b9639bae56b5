package com.alvaria.visionarylauncher.bindappactivity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * Notes whether the soft keyboard is up: it is when it covers over a quarter of the screen.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BindAppActivity activity;

    public GlobalLayoutListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        activity.slidingLayout.getWindowVisibleDisplayFrame(visible);
        int rootHeight = activity.slidingLayout.getRootView().getHeight();
        activity.keyboardShown = rootHeight - visible.height() > rootHeight / 4;
    }
}
