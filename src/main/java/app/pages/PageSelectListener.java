package app.pages;

import android.graphics.Typeface;
import android.widget.CompoundButton;

import com.alvaria.visionarylauncher.utils.LauncherUtils;

import data.Settings;

/**
 * One of the small, medium and large buttons: when it is checked the other two are cleared,
 * and its text size is stored and shown in the sample.
 */
public class PageSelectListener implements CompoundButton.OnCheckedChangeListener {
    private static final int[] FONT_SIZES = {8, 10, 12};

    public final SecondPageEntry entry;
    public final CompoundButton first;
    public final CompoundButton second;
    public final int index;

    public PageSelectListener(SecondPageEntry entry, CompoundButton first, CompoundButton second, int index) {
        this.entry = entry;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (!checked) {
            return;
        }
        first.setChecked(false);
        second.setChecked(false);
        int fontSize = FONT_SIZES[index];
        Settings.instance.prefs.edit().putInt("FONT_SIZE", fontSize).apply();
        LauncherUtils.setTextStyle(entry.content, 22, fontSize, entry.accentHex, entry.typeface, Typeface.NORMAL);
        entry.content.setMaxLines(Integer.MAX_VALUE);
    }
}
