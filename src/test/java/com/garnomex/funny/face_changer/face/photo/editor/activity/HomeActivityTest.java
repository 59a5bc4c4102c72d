/*
 * Covers the home screen on its own. It checks the six labelled tiles and the share button, the
 * two folders made on mounted storage, and the storage-permission dialog. It also checks the
 * share, rate, more and app-tile intents. tap clicks a view, idles two seconds, then reads the
 * intent the home activity started.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnomex.funny.face_changer.face.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {


    //taps a view, lets its bounce end and returns the intent the screen started
    private static Intent tap(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        // The start waits on the bounce, so the looper must advance before the started queue is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void startShowsTilesMakesFoldersAndAsksForStorage() {
        // Storage is marked mounted before setup, because the folders checked below are made while
        // the activity starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        int[] tiles = {R.id.lnr_camera, R.id.lnr_gallary, R.id.lnr_collection, R.id.lnr_rateUs, R.id.lnr_more, R.id.lnr_social};
        String[] words = {"Camera", "Gallery", "Collection", "Rate us", "More", "Social"};
        for (int i = 0; i < tiles.length; i++) {
            ViewGroup tile = (ViewGroup) home.findViewById(tiles[i]);
            assertTrue(tile.isShown());
            // Each tile's label is its first child, so tiles and words must stay in the same
            // order.
            assertEquals(words[i], ((TextView) tile.getChildAt(0)).getText().toString());
        }
        assertTrue(home.findViewById(R.id.share_app).isShown());
        File storage = Environment.getExternalStorageDirectory();
        // Both paths are relative to the external storage root: MyImages is inside the app-named
        // folder, and .funnyTemp is a hidden folder at the root.
        assertTrue(new File(storage, "Funny Face Photo Editor/MyImages").isDirectory());
        assertTrue(new File(storage, ".funnyTemp").isDirectory());

        // The cast is to the support-library AlertDialog, so the dialog the screen shows must be
        // that type.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to grant access to Write Storage",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button, once the looper idles, leads to the runtime request for
        // WRITE_EXTERNAL_STORAGE that is checked next.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void shareRateAndMoreSendTheirIntents() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        Intent chooser = tap(home, R.id.share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the end of the shared text is fixed: it must end with details?id= followed by this
        // package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));

        Intent rate = tap(home, R.id.lnr_rateUs);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(home.getString(R.string.app_play_store_link), rate.getDataString());
        // The More tile opens the account store link, which is read from resources like the rate
        // link.
        assertEquals(home.getString(R.string.account_play_store_link), tap(home, R.id.lnr_more).getDataString());
    }

    @Test
    public void appTileWithoutMarketAppShowsToast() {
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
        // no activity resolves, which sends the app tile down its toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        tap(home, R.id.pipLayout);
        // The expected text starts with a space and must match exactly.
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
