/*
 * Follows the way out of the app. Back on the home screen starts RateActivity and finishes home.
 * RateActivity's rate button opens the store link, and its exit button finishes the screen.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import static com.garnomex.funny.face_changer.face.photo.editor.activity.ImageDisplayActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.garnomex.funny.face_changer.face.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {

    @Test
    public void backOnHomeOpensRateWhereRateSendsStoreLinkAndExitCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Intents started during setup are cleared, so the next read returns the one the back
        // press starts.
        shadowOf(home).clearNextStartedActivities();
        home.onBackPressed();
        // Read without idling, so the back press must start RateActivity at once.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RateActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(home.isFinishing());

        RateActivity rate = Robolectric.buildActivity(RateActivity.class, started).setup().get();
        rate.findViewById(R.id.rateButton).performClick();
        idle();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent's data is compared as a parsed Uri of the app_play_store_link string
        // resource.
        assertEquals(Uri.parse(rate.getString(R.string.app_play_store_link)), store.getData());
        rate.findViewById(R.id.exitButton).performClick();
        idle();
        assertTrue(rate.isFinishing());
    }
}
