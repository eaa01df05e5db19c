// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads, stood in): a banner view that
// loads nothing and stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }
}
