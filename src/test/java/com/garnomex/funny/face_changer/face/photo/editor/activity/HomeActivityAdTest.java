/*
 * Checks that a native ad served through the test AdLoader queue is bound into the home screen's
 * nativeParent card, with its headline, body and call-to-action views showing the ad's three
 * texts.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.CardView;
import android.widget.TextView;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityAdTest {

    @Test
    public void servedNativeAdIsBoundIntoTheHomeCard() {
        // Only the three text arguments are asserted on below.
        UnifiedNativeAd ad = new UnifiedNativeAd("Funny Maker", "Swap faces now", "Install", null, null, null, null, null);
        // NativeAdManager's display and share loads come before the home card's own.
        for (int i = 0; i < 3; i++)
            AdLoader.queueAdForTest(ad);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        CardView card = (CardView) home.findViewById(R.id.nativeParent);
        assertEquals("Funny Maker", ((TextView) card.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Swap faces now", ((TextView) card.findViewById(R.id.ad_body)).getText().toString());
        assertEquals("Install", ((TextView) card.findViewById(R.id.ad_call_to_action)).getText().toString());
    }
}
