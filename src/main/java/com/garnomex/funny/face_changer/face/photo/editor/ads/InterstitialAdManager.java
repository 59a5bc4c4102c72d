/*
 * Holds one app-wide interstitial ad in static fields and decides, on each show request, whether
 * to display it or skip straight to the caller's continuation. init must run first: it keeps the
 * context, builds the reused AdRequest, creates the ad with its unit id and starts loading. After
 * an ad closes, a 60-second CountDownTimer starts and canShowAd stays true while it runs, which
 * makes show skip. The timer's onFinish sets canShowAd false, so the next show displays again.
 * Closing or failing to load triggers a reload when a WIFI or MOBILE network is connected.
 */
package com.garnomex.funny.face_changer.face.photo.editor.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {
    public static InterstitialAd interstitialAd;
    public static AdRequest adRequest;
    private static Context appContext;
    public static CountDownTimer cooldownTimer;
    /**
     * True at start and after every close, false only once a cooldown timer finishes; it gates
     * skipping only together with a non-null cooldownTimer.
     */
    public static boolean canShowAd = true;

    /**
     * Does nothing before init has created the ad, and reuses the single AdRequest built there.
     */
    public static void loadInterstitial() {
        try {
            if (interstitialAd != null) {
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void init(Context context) {
        try {
            appContext = context;
            adRequest =
                    new AdRequest.Builder().addTestDevice(context.getResources().getString(R.string.test_device)).addTestDevice("YOUR_TEST_DEVICE_ID")
                            .build();
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getResources().getString(R.string.ad_unit_full));
            loadInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * coolDownTime only picks a branch: the value 1 allows showing, while the cooldown length is
     * fixed at 60 s. For example, a first call with 1 and a loaded ad shows it; on close the timer
     * starts, so calls in the next 60 s skip. After onFinish, canShowAd is false and the next call
     * with 1 shows again. With any other value and the skip branch not taken, no ad is shown and
     * the listener is not called.
     */
    public static void show(final InterstitialListener listener, int coolDownTime) {
        try {
            // While the cooldown timer is running, skip the ad and continue directly
            if (cooldownTimer != null && canShowAd) {
                // The continuation runs on a new background thread, not the UI thread, so listener
                // code that touches views must switch threads itself.
                new Thread(new Runnable() {
                    public void run() {
                        listener.onInterstitialClosed();
                    }
                }).start();
            } else if (coolDownTime == 1) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    // The ad listener is replaced on every show, so onAdClosed calls back the
                    // listener passed to the latest show.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            try {
                                super.onAdClosed();
                                canShowAd = true;
                                // The cooldown restarts and a reload begins before the caller
                                // continues, so the next interstitial is already loading.
                                createCooldownTimer(60*1000);
                                cooldownTimer.start();
                                if (isNetworkConnected())
                                    loadInterstitial();
                                listener.onInterstitialClosed();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            try {
                                super.onAdFailedToLoad(i);
                                if (isNetworkConnected())
                                    loadInterstitial();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    interstitialAd.show();
                } else {
                    // With no ad loaded yet the caller still continues, on a new thread as above.
                    new Thread(new Runnable() {
                        public void run() {
                            listener.onInterstitialClosed();
                        }
                    }).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the timer makes the next show with 1 display the ad, whatever canShowAd holds.
     */
    public static void cancelCooldown() {
        if (cooldownTimer != null) {
            cooldownTimer.cancel();
            cooldownTimer = null;
        }
    }

    /**
     * A running timer is cancelled first so only one can flip canShowAd; it ticks every second
     * with no tick work. CountDownTimer posts to a Handler, so it must be created on a thread with
     * a Looper.
     */
    private static void createCooldownTimer(long time) {
        try {
            if (cooldownTimer != null)
                cooldownTimer.cancel();
            cooldownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    canShowAd = false;
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads appContext, so init must have run or this throws NullPointerException. Only entries
     * whose type name is WIFI or MOBILE, ignoring case, count; any other connected type gives
     * false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();
        boolean isWiFi = false;
        boolean isMobile = false;
        for (NetworkInfo info : networkInfo) {
            if (info.getTypeName().equalsIgnoreCase("WIFI"))
                if (info.isConnected())
                    isWiFi = true;
            if (info.getTypeName().equalsIgnoreCase("MOBILE"))
                if (info.isConnected())
                    isMobile = true;
        }
        return isWiFi || isMobile;
    }

    public interface InterstitialListener {
        void onInterstitialClosed();
    }
}
