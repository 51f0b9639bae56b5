/*
 * A mutable holder for one launchable app in an icon pack, given by package, activity and label,
 * or for a group that holds other items in its icons list. No field is checked, and each one stays
 * null until its setter runs. getIcons returns the stored list itself, so changes made through it
 * are seen by every holder of that list.
 */
package com.alvaria.visionarylauncher.model;

import java.util.List;

/**
 * An app shown through an icon pack, or a preview tile holding several of them.
 */
public class IconPackItem {
    private String packageName;
    private String activityName;
    private String label;
    private List<IconPackItem> icons;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<IconPackItem> getIcons() {
        return icons;
    }

    public void setIcons(List<IconPackItem> icons) {
        this.icons = icons;
    }
}
