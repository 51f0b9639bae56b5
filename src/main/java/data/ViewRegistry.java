/*
 * Keeps the home screen's views in one lazily created singleton. Views join de-duplicated lists
 * according to the interface they implement, and the live widgets and the icon list sit in public
 * fields that other code sets. Each broadcast method walks the matching list, and the colour and
 * typeface ones also walk the widget fields, so one call updates everything registered. clear
 * drops the lists and widget fields before a rebuild.
 */
package data;

import android.graphics.Typeface;
import android.view.View;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.customkeyboard.CustomKeyboardView1;
import com.alvaria.visionarylauncher.customkeyboard.CustomKeyboardView2;

import java.util.ArrayList;

import app.widget.BatteryView;
import app.widget.CalendarView;
import app.widget.ClockView;
import app.widget.StorageView;
import app.widgets.WifiBluetoothStatus;
import theme.WeatherView;
import ui2.ThemedView;
import ui3.Animatable;
import view.IconView;

/**
 * The home screen's views, kept so that a new theme colour, typeface, language or weather
 * reading reaches all of them, and so that the launcher can keep the live widgets current.
 */
public final class ViewRegistry {
    /**
     * Created on first getInstance; the synchronized getter keeps two threads from creating two
     * registries.
     */
    private static ViewRegistry instance;

    /**
     * The lists keep registration order, which is the order of updates; the contains checks keep
     * each view in a list at most once.
     */
    private final ArrayList<ThemedView> themed = new ArrayList<>();
    private final ArrayList<WeatherView> weather = new ArrayList<>();
    private final ArrayList<Animatable> animated = new ArrayList<>();

    public ClockView clockView;
    public WifiBluetoothStatus statusView;
    public StorageView storageView;
    public BatteryView batteryView;
    public CalendarView calendarView;
    public ArrayList<IconView> iconViews;

    public static synchronized ViewRegistry getInstance() {
        if (instance == null) {
            instance = new ViewRegistry();
        }
        return instance;
    }

    public void register(ThemedView view) {
        if (!themed.contains(view)) {
            themed.add(view);
        }
    }

    public void track(WeatherView view) {
        // A weather view also joins the themed list, so it gets colour, typeface and text updates
        // as well as refresh.
        register(view);
        if (!weather.contains(view)) {
            weather.add(view);
        }
    }

    public void animate(Animatable view) {
        if (!animated.contains(view)) {
            animated.add(view);
        }
    }

    /** Recolours every view on the main thread; it may be called from any thread. */
    public void setThemeColor(final String hex) {
        // Every change happens inside one posted task, so the static colour, the views, the icons
        // and both keyboards change together in a single run on the handler's thread.
        AppUtils.handler.post(new Runnable() {
            @Override
            public void run() {
                // The static copy on Launcher is updated too, for code that reads the colour from
                // there instead of from a view.
                Launcher.themeColor = hex;
                for (ThemedView view : themed) {
                    view.setThemeColor(hex);
                }
                // Each widget field may be null before it is set or after clear(), hence the
                // checks.
                if (clockView != null) {
                    clockView.hexColor = hex;
                    clockView.invalidate();
                }
                if (batteryView != null) {
                    batteryView.hexColor = hex;
                    batteryView.invalidate();
                }
                if (statusView != null) {
                    statusView.colorHex = hex;
                    statusView.invalidate();
                }
                if (calendarView != null) {
                    calendarView.accentColor = hex;
                    calendarView.invalidate();
                }
                if (iconViews != null) {
                    // The colour goes into each icon's params, which drawHighlight reads on its
                    // next draw.
                    for (IconView icon : iconViews) {
                        icon.params.color = hex;
                        icon.invalidate();
                    }
                }
                CustomKeyboardView1.setColor(hex);
                CustomKeyboardView2.setColor(hex);
            }
        });
    }

    public void setTypeface(Typeface typeface) {
        // Unlike setThemeColor, nothing here is posted: the fields are written and the views
        // invalidated on the caller's thread.
        for (ThemedView view : themed) {
            view.setTypeface(typeface);
        }
        if (clockView != null) {
            clockView.typeface = typeface;
        }
        if (batteryView != null) {
            batteryView.typeface = typeface;
        }
        if (statusView != null) {
            statusView.typeface = typeface;
        }
        if (storageView != null) {
            storageView.typeface = typeface;
        }
        if (calendarView != null) {
            calendarView.typeface = typeface;
        }
        // All five widgets are redrawn in one pass after their typeface fields are set; null
        // entries are skipped.
        for (View view : new View[] {clockView, batteryView, statusView, storageView, calendarView}) {
            if (view != null) {
                view.invalidate();
            }
        }
    }

    public void reloadTexts() {
        // Each themed view rereads its title from resources, so a new language shows once the
        // resources follow it.
        for (ThemedView view : themed) {
            view.setTitleFromResources();
        }
    }

    public void refreshWeather() {
        for (WeatherView view : weather) {
            view.refresh();
        }
    }

    public void setSpinning(boolean spinning) {
        // true starts and false stops rotation in every registered animatable.
        for (Animatable view : animated) {
            view.setSpinning(spinning);
        }
    }

    /** Forgets the views of a home screen that is being rebuilt; the icon list is kept. */
    public void clear() {
        // The lists are emptied, so the views of the old screen no longer get broadcasts.
        themed.clear();
        weather.clear();
        animated.clear();
        clockView = null;
        statusView = null;
        storageView = null;
        batteryView = null;
        calendarView = null;
    }
}
