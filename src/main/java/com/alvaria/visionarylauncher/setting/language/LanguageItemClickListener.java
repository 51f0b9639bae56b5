package com.alvaria.visionarylauncher.setting.language;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a language makes it the launcher's language; the launcher shows it when it returns.
 */
public class LanguageItemClickListener implements AdapterView.OnItemClickListener {
    private final LanguageSetting activity;

    public LanguageItemClickListener(LanguageSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.prefs.edit().putBoolean("IS_LANGUAGE_CHANGED", true).apply();
        activity.applyLanguage(activity, activity.languages.get(position).code, activity.prefs);
    }
}
