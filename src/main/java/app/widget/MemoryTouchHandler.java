/*
 * Routes touches on the storage widget: swipes and double tap pass gesture codes 1 to 5 to the
 * launcher, a press inside the given bounds opens either an app chosen in settings or the system
 * storage screen, and a long press posts a "MEMORY" bind request. Settings values are read from
 * preferences on first use and cached in Settings.instance fields, where -1 and null mean not
 * loaded yet.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.R;
import data.AppUtils;
import data.BindRequest;
import data.GestureHandler;
import data.Settings;

public final class MemoryTouchHandler extends GestureHandler {

    public final Launcher launcher;
    public final int leftBound, bottomBound;
    public final StorageView owner;

    /**
     * baseLauncher goes to the superclass, while launcher is kept as the context that resolves and
     * starts the storage-settings intent.
     */
    public MemoryTouchHandler(StorageView owner, Launcher baseLauncher, int leftBound, int bottomBound, Launcher launcher) {
        super(baseLauncher);
        this.owner = owner;
        this.leftBound = leftBound;
        this.bottomBound = bottomBound;
        this.launcher = launcher;
    }

    @Override
    public void onSwipeUp() {
        Launcher.instance.handleGesture(1);
    }

    @Override
    public void onSwipeLeft() {
        Launcher.instance.handleGesture(2);
    }

    @Override
    public void onSwipeRight() {
        Launcher.instance.handleGesture(3);
    }

    @Override
    public void onSwipeDown() {
        Launcher.instance.handleGesture(4);
    }

    @Override
    public void onDoubleTap() {
        Launcher.instance.handleGesture(5);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Only the initial touch acts.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        // The x coordinate is written to owner.touchX before the bounds test, so this happens
        // even for touches that are then ignored.
        owner.touchX = motionEvent.getX();
        float y = motionEvent.getY();
        // Bounds are exclusive on every side: with leftBound 300, a press at x = 0 or x = 300 is
        // ignored and only 0 < x < 300 acts.
        if (owner.touchX <= 0f || owner.touchX >= leftBound || y <= 0f || y >= bottomBound) {
            return;
        }
        Settings settings = Settings.instance;
        // -1 marks the cached flag as unloaded; with the preference default 0, only a stored value
        // of 1 selects the chosen app.
        if (settings.defaultMemoryChanged == -1) {
            settings.defaultMemoryChanged = settings.getInt(R.string.pref_key__is_default_memory_changed, 0);
        }
        if (settings.defaultMemoryChanged == 1) {
            if (settings.defaultMemoryActivityPkg == null) {
                settings.defaultMemoryActivityPkg = settings.getString(R.string.pref_key__default_memory_activity_pkg, "");
            }
            AppUtils.launchApp(settings.defaultMemoryActivityPkg);
        } else {
            Context context = launcher;
            Handler handler = AppUtils.handler;
            try {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The storage screen opens if an activity resolves for the intent; otherwise, or
                // when this block throws, the general settings screen opens.
                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                    context.startActivity(intent);
                    return;
                }
            } catch (Exception ex) {
                // the general settings screen opens below
            }
            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
            Launcher.instance.startActivity(intent);
        }

    }

    @Override
    public void onLongPress() {
        AppUtils.postAction(new BindRequest().withKey("MEMORY"), "BIND_VIEW");
    }
}
