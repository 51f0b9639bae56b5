package com.alvaria.visionarylauncher.setting;

/**
 * Shows the settings list again with what has changed in the background (the ads purchase).
 */
public class SettingWorker implements Runnable {
    private final SettingActivity activity;

    public SettingWorker(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
