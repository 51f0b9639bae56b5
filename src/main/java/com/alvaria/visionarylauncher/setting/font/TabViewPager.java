/*
 * Extends ViewPager with a switch for swiping. When paging is off, both touch hooks return false,
 * so the pager neither intercepts nor handles touches; setCurrentItem still changes pages.
 */
package com.alvaria.visionarylauncher.setting.font;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TabViewPager extends ViewPager {


    private boolean pagingEnabled;

    /**
     * Paging starts enabled; this is the constructor used when the view is inflated from XML.
     */
    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    public void setPagingEnabled(boolean enabled

    ) {
        this.pagingEnabled = enabled;
    }
}
