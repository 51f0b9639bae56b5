/*
 * Finishes the security question screen on a tap, leaving without checking or saving an answer.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.view.View;

public class ResetPasswordBackClickListener implements View.OnClickListener {
    private final ResetPassword activity;

    public ResetPasswordBackClickListener(ResetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
