package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.content.Intent;
import android.view.View;

/**
 * Next: the right answer to the security question opens the new-PIN screen; a wrong or empty
 * one shows the hint.
 */
public class NextButtonClickListener implements View.OnClickListener {
    private final ResetPassword activity;

    public NextButtonClickListener(ResetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String answer = activity.answerField.getText().toString().trim();
        if (!answer.isEmpty() && answer.equals(activity.prefs.getString("SECURITY_ANSWER", ""))) {
            activity.startActivity(new Intent(activity, ResetPasswordLockScreen.class));
            activity.finish();
        } else {
            activity.hintView.setVisibility(View.VISIBLE);
        }
    }
}
