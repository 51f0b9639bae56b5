/*
 * Opens a one-entry popup in HiddenAppsActivity's shared static overlay that turns the
 * device-credential check of that screen on or off. The IS_CONFIGURATION_DONE preference is read
 * when the popup opens and chooses both the label and the action taken on tap. Turning the check
 * off clears the flag at once. Turning it on starts the system's confirm-credential screen with
 * authRequestCode, so the answer comes back through the activity's onActivityResult.
 */
package com.alvaria.visionarylauncher.hiddenapps.activities;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

/**
 * The menu of the hidden apps: turns the device-credential check of the screen on or off.
 */
public class MenuButtonListener implements View.OnClickListener {
    private final HiddenAppsActivity activity;
    private final Context context;

    public MenuButtonListener(HiddenAppsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        RelativeLayout overlay = HiddenAppsActivity.overlayLayout;
        // The old entries are removed first so that repeated taps on the menu do not stack popups.
        overlay.removeAllViews();
        // The value is final and fixed when the popup opens, so the tap handler acts on the state
        // the label showed.
        final boolean enabled = activity.preferences.getBoolean("IS_CONFIGURATION_DONE", false);
        TextView item = new TextView(context);
        // The entry is half the screen wide and a seventh of it tall. For example, a
        // 1080-pixel-wide screen gives 540 by 154 pixels.
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(activity.screenWidth / 2,
                activity.screenWidth / 7);
        itemParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        item.setLayoutParams(itemParams);
        item.setBackgroundColor(Color.WHITE);
        item.setPadding(activity.unitSize * 2, activity.unitSize * 2, activity.unitSize * 2, activity.unitSize * 2);
        item.setText(enabled ? R.string.disable_password : R.string.enable_password);
        LauncherUtils.setTextStyle(item, 14, activity.fontSize, "000000", activity.typeface, Typeface.NORMAL);
        item.setClickable(true);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HiddenAppsActivity.overlayLayout.setVisibility(View.GONE);
                if (enabled) {
                    // Turning the check off needs no confirmation and writes only the flag.
                    activity.preferences.edit().putBoolean("IS_CONFIGURATION_DONE", false).apply();
                    return;
                }
                KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                // The credential screen can only be shown when a PIN, pattern, password or other
                // secure lock is set up on the device. Otherwise the user just gets a message.
                if (keyguard != null && keyguard.isKeyguardSecure()) {
                    activity.startActivityForResult(keyguard.createConfirmDeviceCredentialIntent(
                            "Authentication required", "password"), HiddenAppsActivity.authRequestCode);
                } else {
                    Toast.makeText(activity, "No any security setup done by user(pattern or password or pin or fingerprint",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        overlay.addView(item);
        overlay.setVisibility(View.VISIBLE);
    }
}
