/*
 * Plain holder for one shape icon's settings: its size and position in pixels, inner and icon
 * areas as percentages of that size, style numbers, colours as hex strings without '#', typeface,
 * flags and layout rules.
 */
package data;

import android.graphics.Typeface;

/**
 * Size, place and look of one home-screen shape icon.
 */
public class ItemParams {
    public int width;
    public int height;
    public int unitSize;
    public int innerWidthPercent;
    public int innerHeightPercent;
    public int iconWidthPercent;
    public int iconHeightPercent;
    public int iconStyle;
    public int style;
    public int x;
    public int y;
    public int iconRadius;
    public String textColor;
    public String color;
    public Typeface typeface;
    public boolean showLabel;
    public boolean clickable;
    public boolean longClickable;
    public int[] rules;
}
