/*
 * Holds what the text size page needs: screen measures from Launcher's statics, fixed colour
 * strings, and the stored font size and typeface. build reads them all at once, so it must run
 * after Launcher.onCreate has set those statics and Settings.instance.
 */
package app.pages;

import android.graphics.Typeface;
import android.widget.TextView;

import com.alvaria.visionarylauncher.Launcher;

import data.Settings;

/**
 * The text size page: a sample text over a small, medium and large choice.
 */
public class SecondPageEntry {
    public Launcher launcher;
    /**
     * The sample text that PageSelectListener restyles when a size is checked.
     */
    public TextView content;
    public String backgroundHex;
    public String accentHex;
    public String dividerHex;
    public String selectedColor;
    public int height;
    public int padding;
    public int contentWidth;
    /** The font size setting (10 = 100 %). */
    public int fontSize;
    public Typeface typeface;

    public void build() {
        launcher = Launcher.instance;
        height = Launcher.screenHeight;
        padding = Launcher.unitSize;
        contentWidth = Launcher.screenWidth;
        backgroundHex = "FFFFFF";
        accentHex = "000000";
        dividerHex = "E8E8E8";
        selectedColor = "B9B9B9";
        // 10 is the same default for FONT_SIZE that the launcher and adapter use.
        fontSize = Settings.instance.prefs.getInt("FONT_SIZE", 10);
        typeface = Settings.instance.getTypeface();
    }
}
