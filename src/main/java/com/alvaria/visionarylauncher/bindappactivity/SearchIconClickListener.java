package com.alvaria.visionarylauncher.bindappactivity;

import android.view.View;

/**
 * The icon at the start of the search bar: it starts a search, or leaves it as a back arrow.
 */
public class SearchIconClickListener implements View.OnClickListener {
    private final BindAppActivity activity;

    public SearchIconClickListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isSearching) {
            activity.exitSearch();
        } else {
            SearchBarClickListener.enter(activity);
        }
    }
}
