/*
 * Sorts apps by label without regard to case. A null label is compared as the empty string, so
 * such apps sort first; for example, "apple" comes before "Banana".
 */
package com.alvaria.visionarylauncher.hiddenapps.activities;

import com.alvaria.visionarylauncher.appslistview.AppInfo;

import java.util.Comparator;

/**
 * Orders apps by label, ignoring case.
 */
public class AppInfoComparator implements Comparator<AppInfo> {
    @Override
    public int compare(AppInfo first, AppInfo second) {
        String a = first.getLabel() == null ? "" : first.getLabel();
        String b = second.getLabel() == null ? "" : second.getLabel();
        return String.CASE_INSENSITIVE_ORDER.compare(a, b);
    }
}
