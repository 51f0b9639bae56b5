/*
 * Builds the size tab as a centred column of a number label and a seek bar for sizes 7 to 13. The
 * bar works in offsets from MIN_SIZE, so progress 0 to 6 maps to sizes 7 to 13. Each move writes
 * FONT_SIZE and restyles FontSettingActivity's static sample text with the new size and the stored
 * typeface, so the preview follows the thumb.
 */
package com.alvaria.visionarylauncher.setting.font;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvaria.visionarylauncher.utils.LauncherUtils;

/**
 * Font size tab: a bar from 7 to 13 (10 is the normal size) whose value is stored and shown in
 * the sample text as it moves.
 */
public class FontSizeFragment extends Fragment {
    private static final int MIN_SIZE = 7;
    private static final int MAX_SIZE = 13;

    public static FontSizeFragment newInstance(int index) {
        FontSizeFragment fragment = new FontSizeFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        final SharedPreferences prefs = LauncherUtils.getSharedPrefs(context);
        int spacing = context.getResources().getDisplayMetrics().widthPixels / 60;
        LinearLayout page = new LinearLayout(context);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        page.setBackgroundColor(Color.WHITE);
        page.setPadding(spacing * 3, spacing * 3, spacing * 3, spacing * 3);
        final TextView value = new TextView(context);
        value.setGravity(Gravity.CENTER);
        value.setTextColor(Color.BLACK);
        page.addView(value);
        SeekBar bar = new SeekBar(context);
        bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Max is the span, 13 − 7 = 6, so the bar has seven stops, one per size.
        bar.setMax(MAX_SIZE - MIN_SIZE);
        int current = prefs.getInt("FONT_SIZE", 10);
        // A stored 10 puts the thumb at progress 3. This runs before the listener is attached, so
        // setting the start position writes nothing.
        bar.setProgress(current - MIN_SIZE);
        value.setText(String.valueOf(current));
        page.addView(bar);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 3 gives 7 + 3 = 10. Each step writes the preference at once, not only
                // on release, so leaving mid-drag keeps the last size.
                int size = progress + MIN_SIZE;
                value.setText(String.valueOf(size));
                prefs.edit().putInt("FONT_SIZE", size).apply();
                // The typeface is re-read and rebuilt from assets on every step, so the sample
                // keeps whatever face the type tab stored.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                        prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf"));
                LauncherUtils.setTextStyle(FontSettingActivity.sampleText, 22, size, "000000", typeface, 0);
                // Lifts any line limit so larger text wraps instead of being cut off.
                FontSettingActivity.sampleText.setMaxLines(Integer.MAX_VALUE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return page;
    }
}
