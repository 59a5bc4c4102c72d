package com.garnomex.funny.face_changer.face.photo.editor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    private final AtomicInteger goneOn = new AtomicInteger();
    private final InterstitialAdManager.InterstitialListener listener = goneOn::incrementAndGet;

    @Test
    public void showsLoadedAdOrGoesOnAndSkipsAdsDuringCooldown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        InterstitialAdManager.init(app);
        // Nothing served: goes straight on, on a new thread.
        InterstitialAdManager.show(listener, 1);
        awaitGoneOn(1);

        // Offline from here, so that a close doesn't retry loading for ever against a service
        // that never fills.
        for (NetworkInfo info : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        showFilledAd();
        assertEquals(2, goneOn.get());
        assertFalse(InterstitialAdManager.interstitialAd.isLoaded());

        // Cooldown: a loaded ad is skipped and stays loaded.
        showFilledAd();
        awaitGoneOn(3);
        assertTrue(InterstitialAdManager.interstitialAd.isLoaded());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        InterstitialAdManager.show(listener, 1);
        assertEquals(4, goneOn.get());
        assertFalse(InterstitialAdManager.interstitialAd.isLoaded());
        InterstitialAdManager.cancelCooldown();
    }

    private void showFilledAd() {
        InterstitialAd.fillNextLoadForTest();
        InterstitialAdManager.loadInterstitial();
        InterstitialAdManager.show(listener, 1);
    }

    private void awaitGoneOn(int count) throws InterruptedException {
        for (int i = 0; i < 500 && goneOn.get() < count; i++)
            Thread.sleep(10);
        assertEquals(count, goneOn.get());
    }
}
