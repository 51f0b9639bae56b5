// Stand-in for Google Mobile Ads (not available here): an adaptive banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    /** The adaptive banner size for the given width. */
    public static AdSize a(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
