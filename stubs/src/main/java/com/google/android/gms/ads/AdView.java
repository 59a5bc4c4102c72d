// Stand-in for Google Mobile Ads' banner AdView: an empty view, since no ad is ever served. The
// app sets no listener on its banners, so a failed load has nobody to tell.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
