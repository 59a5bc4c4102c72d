package com.garnomex.funny.face_changer.face.photo.editor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.activity.HomeActivity;
import com.garnomex.funny.face_changer.face.photo.editor.activity.ImageDisplayActivityTest;
import com.garnomex.funny.face_changer.face.photo.editor.social.ImageTabHostActivity;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    //taps the Social tile and waits for the screen it opens, from the main thread or the ad manager's
    private static Intent tapSocial(HomeActivity home) throws InterruptedException {
        home.findViewById(R.id.lnr_social).performClick();
        return ImageDisplayActivityTest.nextStarted();
    }

    @Test
    public void servedAdIsShownOnATapThenSkippedForAMinute() throws Exception {
        // Online, with the home screen's first load filled.
        InterstitialAd.fillNextLoadForTest();
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        assertTrue(InterstitialAdManager.interstitialAd.isLoaded());

        // Shown and closed: the next screen opens and the ad is used up.
        assertEquals(ImageTabHostActivity.class.getName(), tapSocial(home).getComponent().getClassName());
        assertFalse(InterstitialAdManager.interstitialAd.isLoaded());

        // Within the minute a loaded ad is skipped and stays loaded.
        InterstitialAd.fillNextLoadForTest();
        InterstitialAdManager.loadInterstitial();
        assertEquals(ImageTabHostActivity.class.getName(), tapSocial(home).getComponent().getClassName());
        assertTrue(InterstitialAdManager.interstitialAd.isLoaded());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(ImageTabHostActivity.class.getName(), tapSocial(home).getComponent().getClassName());
        assertFalse(InterstitialAdManager.interstitialAd.isLoaded());
        InterstitialAdManager.cancelCooldown();
    }
}
