package theme;

import ui2.ThemedView;

/**
 * A themed view that also shows the stored weather, which refresh reloads from the settings.
 */
public interface WeatherView extends ThemedView {
    void refresh();
}
