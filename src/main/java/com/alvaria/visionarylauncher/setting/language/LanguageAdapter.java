/*
 * Binds each LanguageItem to a plain TextView row of fixed height that shows its name. Bold is
 * used only for the item whose code equals the stored LANGUAGE_CODE. The font size and typeface
 * come from the owning LanguageSetting activity, and the current language is re-read from its
 * preferences on every bind.
 */
package com.alvaria.visionarylauncher.setting.language;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.ArrayList;

/**
 * The language list: each language by its own name, the one in use in bold.
 */
public class LanguageAdapter extends ArrayAdapter<LanguageSetting.LanguageItem> {
    private final LanguageSetting activity;
    private final int resource;
    private final int itemHeight;

    public LanguageAdapter(LanguageSetting activity, Context context, int resource,
                           ArrayList<LanguageSetting.LanguageItem> languages, int itemHeight) {
        super(context, resource, languages);
        this.activity = activity;
        this.resource = resource;
        this.itemHeight = itemHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; the root of the inflated layout must be a
        // TextView or the cast fails.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false));
        LanguageSetting.LanguageItem item = getItem(position);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        view.setText(item.getName());
        boolean current = item.code.equals(activity.prefs.getString("LANGUAGE_CODE", ""));
        LauncherUtils.setTextStyle(view, 15, activity.fontSize, "000000", activity.typeface,
                current ? Typeface.BOLD : Typeface.NORMAL);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // The left padding is a third of the row height: 150 px rows get 50 px.
        view.setPadding(itemHeight / 3, 0, 0, 0);
        return view;
    }
}
