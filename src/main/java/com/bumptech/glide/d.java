package com.bumptech.glide;

import com.alvaria.visionarylauncher.Launcher;

import data.ItemParams;
import launcher.drawing.CircleArcIcon;
import launcher.drawing.HexagonIcon;
import view.IconView;

/**
 * Makes the home screen's shape icons: style 2 is the hexagon of the staggered block, any other
 * style the round arc icon.
 */
public class d {
    public static IconView u(Launcher launcher, ItemParams params, int style) {
        if (style == 2) {
            HexagonIcon icon = new HexagonIcon(launcher);
            icon.params = params;
            icon.init();
            return icon;
        }
        return new CircleArcIcon(launcher, params);
    }
}
