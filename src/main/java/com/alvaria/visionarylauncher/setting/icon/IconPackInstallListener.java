package com.alvaria.visionarylauncher.setting.icon;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The link shown when no pack is installed: searches the app store for icon packs.
 */
public class IconPackInstallListener implements View.OnClickListener {
    private final IconPackActivity activity;

    public IconPackInstallListener(IconPackActivity activity, Context context) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=icon%20pack&c=apps")));
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/search?q=icon%20pack&c=apps")));
            } catch (ActivityNotFoundException none) {
                // nothing on the device can show the store
            }
        }
    }
}
