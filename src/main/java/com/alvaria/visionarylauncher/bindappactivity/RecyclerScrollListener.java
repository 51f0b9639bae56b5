/*
 * Reacts to scroll-state changes of the app list, reading keyboardShown and the input method
 * manager from the activity.
 */
package com.alvaria.visionarylauncher.bindappactivity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Dragging the list puts the keyboard away.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private final BindAppActivity activity;

    public RecyclerScrollListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only a user drag counts, and only while the keyboard is noted as up; the window token
        // comes from the search field.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && activity.keyboardShown) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
        }
    }
}
