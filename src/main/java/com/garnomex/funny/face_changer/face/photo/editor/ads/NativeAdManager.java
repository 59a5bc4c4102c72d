/*
 * Preloads two native ads, one for a display slot and one for the share page, and keeps the latest
 * of each in a lazily created singleton. init stores the context and starts both requests. Each
 * success callback overwrites its field, and the getters return null until the first ad arrives.
 * Ads are not cleared when handed out, so every caller gets the same object until another load
 * replaces it.
 */
package com.garnomex.funny.face_changer.face.photo.editor.ads;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdManager {

    @SuppressLint("StaticFieldLeak")
    private static NativeAdManager instance;
    private UnifiedNativeAd displayAd;
    private UnifiedNativeAd shareAd;
    private Context context;

    private NativeAdManager() {

    }

    /**
     * Created on the first call, then the same instance is returned on every later call.
     */
    public static NativeAdManager getInstance() {
        if (instance == null) {
            instance = new NativeAdManager();
        }
        return instance;
    }

    private void setDisplayAd(UnifiedNativeAd displayAd) {
        this.displayAd = displayAd;
    }

    private void setShareAd(UnifiedNativeAd shareAd) {
        this.shareAd = shareAd;
    }

    /**
     * Needs the context from init. Failures are ignored, so displayAd keeps its previous value,
     * null if nothing has loaded.
     */
    private void loadDisplayAd() {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.display_native_ad));
        builder.forUnifiedNativeAd(unifiedNativeAd -> setDisplayAd(unifiedNativeAd));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().addTestDevice(context.getResources().getString(R.string.test_device)).build());
    }

    /**
     * Same flow as loadDisplayAd, but with the share-page unit id, storing the result through
     * setShareAd.
     */
    private void loadShareAd() {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.share_page_native_ad));
        builder.forUnifiedNativeAd(unifiedNativeAd -> setShareAd(unifiedNativeAd));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().addTestDevice(context.getResources().getString(R.string.test_device)).build());
    }

    /**
     * Each call starts two new requests, and a later result replaces the ad held from an earlier
     * one.
     */
    public void init(Context mContext) {
        this.context = mContext;
        loadDisplayAd();
        loadShareAd();
    }

    public UnifiedNativeAd getDisplayAd() {
        return displayAd;
    }

    /**
     * Null until the share request succeeds; ViewCollectionFileActivity then requests its own ad.
     */
    public UnifiedNativeAd getShareAd() {
        return shareAd;
    }
}
