package com.alvaria.visionarylauncher.setting;

/**
 * One row of the settings list: a section title, or a menu entry with its key and icon.
 */
public class SettingItem {
    private String title;
    private String menu;
    private int iconId;
    private boolean isTitle;
    private boolean isSubTitle;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    /** The first entry of a section, which needs no divider above it. */
    public boolean isSubTitle() {
        return isSubTitle;
    }

    public void setIsSubTitle(boolean isSubTitle) {
        this.isSubTitle = isSubTitle;
    }
}
