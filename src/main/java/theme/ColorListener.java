package theme;

import ui2.FrameListener;

/**
 * A themed view that also shows the stored weather, which refresh reloads from the settings.
 */
public interface ColorListener extends FrameListener {
    void refresh();
}
