// Stand-in for Google Mobile Ads' AdLoader. No ad service: a load fails with ERROR_CODE_NO_FILL,
// unless a test queued a native ad, which the load then hands to its forUnifiedNativeAd listener.
// Listener calls are made synchronously, inside loadAd.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayDeque;
import java.util.Queue;

public class AdLoader {

    private static final Queue<UnifiedNativeAd> testAds = new ArrayDeque<>();
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        loadedListener = builder.loadedListener;
        adListener = builder.adListener;
    }

    /** Test-only: queues an ad; each AdLoader load, of any ad unit, serves the oldest queued one. */
    public static void queueAdForTest(UnifiedNativeAd ad) {
        testAds.add(ad);
    }

    public void loadAd(AdRequest request) {
        UnifiedNativeAd ad = testAds.poll();
        if (ad != null)
            loadedListener.onUnifiedNativeAdLoaded(ad);
        else
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public static class Builder {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
