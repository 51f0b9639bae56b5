package app.touch;

import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.weatheractivity.WeatherActivity;

import data.GestureHandler;

/**
 * Touches on the status ring (kind 1) and the temperature circle (kind 2): a tap inside opens
 * the wireless settings or the weather screen; swipes and presses go to the launcher as on a page.
 */
public class ClickListener extends GestureHandler {
    public final RelativeLayout view;
    public final Launcher launcher;
    public final int width;
    public final int height;
    public final int kind;

    public ClickListener(RelativeLayout view, Launcher launcher, int width, int height, int kind) {
        super(launcher);
        this.view = view;
        this.launcher = launcher;
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() != MotionEvent.ACTION_DOWN || x <= 0 || x >= width || y <= 0 || y >= height) {
            return;
        }
        Intent intent = kind == 1
                ? new Intent(Settings.ACTION_WIRELESS_SETTINGS)
                : new Intent(launcher, WeatherActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (launcher.getPackageManager().resolveActivity(intent, 0) != null) {
            launcher.startActivity(intent);
        }
    }
}
