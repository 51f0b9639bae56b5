package panel;

import androidx.viewpager.widget.ViewPager;

/**
 * Shows one panel of a pager of panels.
 */
public class PanelController {
    public final ViewPager pager;

    public PanelController(ViewPager pager) {
        this.pager = pager;
    }

    public void show(int index) {
        pager.setCurrentItem(index);
    }
}
