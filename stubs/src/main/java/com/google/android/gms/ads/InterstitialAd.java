// Stand-in for Google Mobile Ads' InterstitialAd. No ad service: every load fails with
// ERROR_CODE_NO_FILL and the ad stays unloaded, unless a test filled the next load. As a real
// request's round trip would, the failure reaches the listener after loadAd has returned: a
// second later, on the main looper. A filled load and show() answer at once, on the calling
// thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private static boolean fillNextLoad;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Test-only: the next loadAd of any InterstitialAd succeeds (isLoaded() turns true). */
    public static void fillNextLoadForTest() {
        fillNextLoad = true;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (fillNextLoad) {
            fillNextLoad = false;
            loaded = true;
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (adListener != null)
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }, 1000);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad, which the user closes at once; the ad is used up. */
    public void show() {
        loaded = false;
        adListener.onAdClosed();
    }
}
