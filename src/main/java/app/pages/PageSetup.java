package app.pages;

import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * The two pages of the font setup: the font type page and the text size page.
 */
public class PageSetup {
    public final ArrayList<RelativeLayout> pages = new ArrayList<>();
    public final PageEntryView primaryEntry = new PageEntryView();
    public final SecondPageEntry secondaryEntry = new SecondPageEntry();
}
