/*
 * Each tap rebuilds a white panel at the bottom of the activity's overlay layer. The panel holds a
 * colour swatch, three 0–255 bars and an OK button, all sized from a unit of one fortieth of the
 * screen width. The bars start at the stored theme colour. One shared listener repaints the swatch
 * from all three bars whenever any of them moves. OK clears the overlay and starts an
 * ApplyThemeTask with the bars' values as a six-digit hex string.
 */
package com.alvaria.visionarylauncher.setting.themecolor;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaria.visionarylauncher.R;
import com.alvaria.visionarylauncher.utils.LauncherUtils;

import java.util.Locale;

/**
 * "More theme color": a panel where the user mixes a colour of their own with red, green and
 * blue bars, then applies it as the theme with OK.
 */
public class MoreClickListener implements View.OnClickListener {
    private final ThemeColorActivity activity;

    public MoreClickListener(ThemeColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // Integer division: a 1080-pixel-wide screen gives a unit of 27. The panel is then 1080 -
        // 108 = 972 wide, with 54 pixels of padding.
        int unit = screenWidth / 40;
        // Clears whatever the overlay held before, so repeated taps don't stack panels.
        activity.overlayLayout.removeAllViews();
        activity.overlayLayout.setVisibility(View.VISIBLE);
        LauncherUtils.setSystemBarColors(activity, "D9000000", "D9000000");

        LinearLayout panel = new LinearLayout(activity);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(screenWidth - 4 * unit,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        panel.setLayoutParams(panelParams);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setPadding(2 * unit, 2 * unit, 2 * unit, 2 * unit);
        panel.setBackgroundColor(Color.WHITE);
        // Being clickable makes the panel consume its own taps, so they don't fall through to the
        // views beneath.
        panel.setClickable(true);
        activity.overlayLayout.addView(panel);

        final View swatch = new View(activity);
        swatch.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5, screenWidth / 5));
        panel.addView(swatch);
        // The stored value is six hex digits without '#'. When nothing is stored, the bars start
        // at black.
        int color = Color.parseColor("#" + ThemeColorActivity.prefs.getString("THEME_COLOR", "000000"));
        final SeekBar[] bars = new SeekBar[3];
        int[] start = {Color.red(color), Color.green(color), Color.blue(color)};
        // Reads all three bars, not just the one that moved, so the swatch always shows the full
        // mix.
        SeekBar.OnSeekBarChangeListener follow = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < 3; i++) {
            bars[i] = new SeekBar(activity);
            bars[i].setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3 * unit));
            // A maximum of 255 matches one colour channel, so progress maps directly to Color.rgb
            // and to two hex digits.
            bars[i].setMax(255);
            bars[i].setProgress(start[i]);
            // The listener is attached only after the start value is set. setProgress therefore
            // fires no callback, which would otherwise read bars that don't exist yet.
            bars[i].setOnSeekBarChangeListener(follow);
            panel.addView(bars[i]);
        }
        // Painted here because the bars took their start values before their listener was
        // attached.
        swatch.setBackgroundColor(color);

        TextView ok = new TextView(activity);
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(screenWidth / 3, screenWidth / 8);
        okParams.setMargins(0, unit, 0, 0);
        ok.setLayoutParams(okParams);
        ok.setGravity(Gravity.CENTER);
        ok.setText(R.string.ok);
        ok.setTextColor(Color.WHITE);
        ok.setBackgroundResource(R.drawable.rounded_corner_green);
        panel.addView(ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View button) {
                activity.overlayLayout.removeAllViews();
                // %02X pads each channel to two digits: red 10, green 200 and blue 5 give
                // "0AC805".
                String hex = String.format(Locale.US, "%02X%02X%02X",
                        bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
                activity.new ApplyThemeTask(hex).execute();
            }
        });
    }
}
