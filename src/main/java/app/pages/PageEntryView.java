package app.pages;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaria.visionarylauncher.Launcher;
import com.alvaria.visionarylauncher.setting.font.FontTypeFragment;

import data.Settings;

/**
 * The font type page: a sample text over the list of fonts, in the current settings.
 */
public class PageEntryView {
    public Launcher launcher;
    public LinearLayout content;
    public TextView titleView;
    public String backgroundHex;
    public String accentHex;
    public String dividerHex;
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
        fontSize = Settings.instance.prefs.getInt("FONT_SIZE", 10);
        typeface = Settings.instance.getTypeface();
    }

    /** The fonts to choose from; a choice shows at once in the sample text. */
    public View buildContent() {
        return FontTypeFragment.createFontList(launcher, titleView);
    }
}
