package ui2;

import android.graphics.Typeface;

/**
 * A launcher view that follows the theme: its colour, its typeface and its resource strings.
 */
public interface ThemedView {
    void setThemeColor(String hex);

    void setTypeface(Typeface typeface);

    void setTitleFromResources();
}
