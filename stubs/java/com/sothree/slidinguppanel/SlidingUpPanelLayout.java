// Stand-in for the sliding-up panel library (not available here): only the members the launcher
// calls, keeping the panel's state.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.view.ViewGroup;

public class SlidingUpPanelLayout extends ViewGroup {
    public enum PanelState {
        EXPANDED, ANCHORED, COLLAPSED
    }

    public PanelState mSlideState = PanelState.COLLAPSED;
    public float mAnchorPoint = 1.0f;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public boolean isTouchEnabled() {
        return true;
    }

    public void setPanelState(PanelState state) {
        mSlideState = state;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
