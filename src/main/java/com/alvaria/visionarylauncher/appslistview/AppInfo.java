/*
 * A plain holder for one app: setters store values and getters return them with no checks, so
 * fields stay null and both flags stay false until they are set.
 */
package com.alvaria.visionarylauncher.appslistview;

import android.graphics.drawable.Drawable;

/**
 * One launchable app: its package, launch activity, label and icon, and whether the user has
 * hidden or locked it.
 */
public class AppInfo {
    private String label;
    private String packageName;
    private String activityName;
    /**
     * The hidden-apps adapter's check box reads and writes this flag.
     */
    private boolean hidden;
    private boolean locked;
    /**
     * May be null: an AppInfo built from the hidden-apps table gets only its package, activity and
     * label.
     */
    private Drawable icon;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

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

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
