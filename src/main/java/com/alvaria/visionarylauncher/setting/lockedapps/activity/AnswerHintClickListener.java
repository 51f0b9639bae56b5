/*
 * Hides the reset screen's hint view on a tap with GONE, so it also gives up its space until it is
 * shown again.
 */
package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.view.View;

public class AnswerHintClickListener implements View.OnClickListener {
    private final ResetPassword activity;

    public AnswerHintClickListener(ResetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hintView.setVisibility(View.GONE);
    }
}
