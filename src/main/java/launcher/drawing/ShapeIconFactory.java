package launcher.drawing;

import com.alvaria.visionarylauncher.Launcher;

import data.ItemParams;
import view.IconView;

/**
 * Makes the home screen's shape icons: style 2 is the hexagon of the staggered block, any other
 * style the round arc icon.
 */
public class ShapeIconFactory {
    public static IconView create(Launcher launcher, ItemParams params, int style) {
        if (style == 2) {
            HexagonIcon icon = new HexagonIcon(launcher);
            icon.params = params;
            icon.init();
            return icon;
        }
        return new CircleArcIcon(launcher, params);
    }
}
