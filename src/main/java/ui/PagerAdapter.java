package ui;

import android.view.ViewGroup;

/**
 * A pager adapter whose pages are added to and removed from a {@link ViewPager}.
 */
public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public abstract Object instantiateItem(ViewPager container, int position);

    public abstract void destroyItem(ViewPager container, Object page);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem((ViewPager) container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        destroyItem((ViewPager) container, page);
    }
}
