// Stand-in for Google Mobile Ads' UnifiedNativeAd: the assets of a served native ad. The service
// serves none; only tests make one (see AdLoader.queueAdForTest). Missing assets are null.
package com.google.android.gms.ads.formats;

/**
 * Concrete, with a public constructor taking every asset, unlike the Mobile Ads SDK, where
 * UnifiedNativeAd is abstract and only the SDK creates instances.
 */
public class UnifiedNativeAd {

    private final String headline, body, callToAction, price, store, advertiser;
    private final NativeAd.Image icon;
    private final Double starRating;

    public UnifiedNativeAd(String headline, String body, String callToAction, NativeAd.Image icon,
            String price, String store, Double starRating, String advertiser) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.advertiser = advertiser;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public String getPrice() {
        return price;
    }

    public String getStore() {
        return store;
    }

    public Double getStarRating() {
        return starRating;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
