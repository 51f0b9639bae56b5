package data;

import android.view.View;

/**
 * Click and long-click listener of the home-screen shape icons, which open nothing.
 */
public class NoOpClickListener implements View.OnClickListener, View.OnLongClickListener {
    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
