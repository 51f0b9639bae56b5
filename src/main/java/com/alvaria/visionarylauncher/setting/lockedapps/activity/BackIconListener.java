/*
 * Finishes the ResetPasswordLockScreen it was given on any tap, returning to the screen below it.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.view.View;

public class BackIconListener implements View.OnClickListener {
    private final ResetPasswordLockScreen activity;

    public BackIconListener(ResetPasswordLockScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
