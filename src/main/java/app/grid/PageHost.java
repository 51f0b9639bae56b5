package app.grid;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alvaria.visionarylauncher.Launcher;

import java.util.ArrayList;
import java.util.List;

import app.indicator.PageDotsView;
import app.pages.LauncherPagesAdapter;

/**
 * Holds the two pages of an app list host: the list of apps, and a pager of panels under a
 * dot for each of its pages.
 */
public class PageHost {
    public final ArrayList<RelativeLayout> pages = new ArrayList<>();
    public final Launcher launcher;
    public final List appList;
    public final List labelList;
    public LinearLayout indicatorLayout;
    public int contentWidth;
    public final ArrayList dots = new ArrayList();
    public PageDotsView dotsView;

    public PageHost(Launcher launcher, List appList, List labelList) {
        this.launcher = launcher;
        this.appList = appList;
        this.labelList = labelList;
        contentWidth = Launcher.screenWidth;
    }

    /** A pager of the panels, with one dot for each of its pages. */
    public View createPager() {
        ViewPager pager = new ViewPager(launcher);
        pager.setLayoutParams(new LinearLayout.LayoutParams(contentWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        LauncherPagesAdapter adapter = new LauncherPagesAdapter();
        pager.setAdapter(adapter);
        dots.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            dots.add(i);
        }
        dotsView.buildDots();
        return pager;
    }
}
