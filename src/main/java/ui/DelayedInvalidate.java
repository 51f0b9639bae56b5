package ui;

import android.view.View;

import app.widget.BatteryView;
import app.widget.CalendarView;
import app.widget.ClockView;
import app.widget.StorageView;
import app.widget.TemperatureView;
import app.widget.TemperatureView2;
import app.widget.WeatherForecastView;
import app.widgets.WifiBluetoothStatus;

/**
 * The first redraw of a widget, posted 350 ms after it is attached. kind says which widget view is
 * and which reading it takes before it redraws. A view that is gone from the window is left alone.
 */
public final class DelayedInvalidate implements Runnable {
    public final View view;
    public final int kind;

    public DelayedInvalidate(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!view.isAttachedToWindow()) {
            return;
        }
        switch (kind) {
            case 1:
                ((WifiBluetoothStatus) view).updateStatus();
                break;
            case 2:
                ((BatteryView) view).updateLevel();
                ((BatteryView) view).updateLevelPath();
                break;
            case 3:
                ((CalendarView) view).refresh();
                break;
            case 4:
                ((WeatherForecastView) view).loadForecast();
                break;
            case 5:
                ((StorageView) view).refreshStorageInfo();
                break;
            case 6:
                ((ClockView) view).updateTime();
                break;
            case 7:
                ((TemperatureView) view).loadSettings();
                break;
            case 8:
                ((TemperatureView2) view).updateTemperatureText();
                break;
            default:
                break;
        }
        view.invalidate();
    }
}
