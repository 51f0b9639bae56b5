/*
 * enter switches the activity's search bar from its label to the edit field, swaps the search icon
 * for a back arrow, and attaches a watcher that refilters the list on each edit. enter is static
 * and is also called from the search icon's listener.
 */
package com.alvaria.visionarylauncher.bindappactivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alvaria.visionarylauncher.R;

/**
 * A tap on the search bar starts a search: the list then follows what is typed.
 */
public class SearchBarClickListener implements View.OnClickListener {
    private final BindAppActivity activity;

    public SearchBarClickListener(BindAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A second tap during a search is ignored, since enter would clear the text and add
        // another watcher.
        if (!activity.isSearching) {
            enter(activity);
        }
    }

    static void enter(final BindAppActivity activity) {
        if (activity.appsAdapter == null) {
            // Without an adapter there is nothing to filter, so search is not entered and
            // isSearching stays false.
            return;
        }
        activity.isSearching = true;
        activity.sideIndex.setVisibility(View.GONE);
        activity.searchTextView.setVisibility(View.GONE);
        activity.searchEditText.setVisibility(View.VISIBLE);
        // The text is cleared before the watcher is added, so clearing it does not start a filter.
        activity.searchEditText.setText("");
        activity.searchEditText.requestFocus();
        activity.closeIcon.setVisibility(View.VISIBLE);
        activity.searchIcon.setImageResource(R.drawable.ic_back);
        activity.searchTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Each edit filters using the whole current text, with the activity's filtered
                // list, recycler view and adapter.
                activity.filterApps(text.toString(), activity.filteredApps, activity.recyclerView, activity.appsAdapter);
            }
        };
        activity.searchEditText.addTextChangedListener(activity.searchTextWatcher);
        activity.inputMethodManager.showSoftInput(activity.searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
