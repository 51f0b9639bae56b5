package app.panels;

import android.view.View;
import android.widget.RelativeLayout;

import com.alvaria.visionarylauncher.Launcher;

/**
 * Makes the empty page a panel pager shows at the given index.
 */
public class PanelFactory {
    public final int index;

    public PanelFactory(int index) {
        this.index = index;
    }

    public View createView() {
        RelativeLayout page = new RelativeLayout(Launcher.instance);
        page.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        page.setTag(index);
        return page;
    }
}
