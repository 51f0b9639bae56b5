/*
 * Builds a scrolling list of the font files under assets/fonts, sorted by name. Each row shows the
 * file name without its extension, set in that font, plus a check mark. All rows share one list of
 * check marks, so a tap can show its own check and hide the rest. The tap also stores the font's
 * asset path as SELECTED_TYPEFACE and sets the font on the sample text passed in, here
 * FontSettingActivity's static sampleText.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Font type tab: the fonts in assets/fonts, each in its own typeface, with a check on the chosen
 * one. A tap stores the font and shows it in the sample text.
 */
public class FontTypeFragment extends Fragment {

    public static FontTypeFragment newInstance(int index) {
        FontTypeFragment fragment = new FontTypeFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createFontList(getActivity(), FontSettingActivity.sampleText);
    }

    /**
     * Static and given its context and sample view, so the list can be built without this fragment
     * instance.
     */
    public static View createFontList(final Context context, final TextView sample) {
        final SharedPreferences prefs = LauncherUtils.getSharedPrefs(context);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Sizes follow the screen width: at 1080 px a row is 1080 / 7 = 154 px tall, the check is
        // 1080 / 14 = 77 px square, and spacing is 18 px.
        int spacing = width / 60;
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        String[] files;
        try {
            // If the asset folder cannot be listed, the list is left empty rather than failing.
            files = context.getAssets().list("fonts");
        } catch (IOException e) {
            files = new String[0];
        }
        Arrays.sort(files);
        final List<ImageView> checks = new ArrayList<>();
        String selected = prefs.getString("SELECTED_TYPEFACE", "fonts/FjallaOne-Regular.ttf");
        for (String file : files) {
            // Only .ttf and .otf files get a row; anything else in the folder is skipped, and the
            // sort above fixes the row order.
            if (!file.endsWith(".ttf") && !file.endsWith(".otf")) {
                continue;
            }
            // The stored value is this full asset path, e.g. "fonts/FjallaOne-Regular.ttf", which
            // is also the default, so that font is checked when nothing has been chosen yet.
            final String path = "fonts/" + file;
            final Typeface typeface = Typeface.createFromAsset(context.getAssets(), path);
            LinearLayout row = new LinearLayout(context);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 7));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(spacing * 3, 0, spacing * 3, 0);
            list.addView(row);
            TextView name = new TextView(context);
            name.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // Cuts at the last dot: "FjallaOne-Regular.ttf" shows as "FjallaOne-Regular".
            name.setText(file.substring(0, file.lastIndexOf('.')));
            LauncherUtils.setTextStyle(name, 16, prefs.getInt("FONT_SIZE", 10), "000000", typeface, Typeface.NORMAL);
            row.addView(name);
            final ImageView check = new ImageView(context);
            check.setLayoutParams(new LinearLayout.LayoutParams(width / 14, width / 14));
            check.setImageResource(R.drawable.right_check);
            check.setVisibility(path.equals(selected) ? View.VISIBLE : View.INVISIBLE);
            row.addView(check);
            checks.add(check);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the face changes on the sample; its size stays as the size tab set it.
                    prefs.edit().putString("SELECTED_TYPEFACE", path).apply();
                    sample.setTypeface(typeface);
                    for (ImageView other : checks) {
                        other.setVisibility(other == check ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            });
        }
        return scrollView;
    }
}
