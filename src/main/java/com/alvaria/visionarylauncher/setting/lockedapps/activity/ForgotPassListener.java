package com.alvaria.visionarylauncher.setting.lockedapps.activity;

import android.content.Intent;
import android.view.View;

/**
 * "Forgot password?": the security question, whose answer lets the user set a new PIN.
 */
public class ForgotPassListener implements View.OnClickListener {
    private final LockScreenActivity activity;

    public ForgotPassListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ResetPassword.class));
    }
}
