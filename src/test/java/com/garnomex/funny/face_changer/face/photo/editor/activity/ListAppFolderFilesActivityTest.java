/*
 * Checks the saved-photo collection end to end. It lists JPEGs from the app folder newest first
 * and opens the viewer for a tapped photo. The viewer shares the photo through the FileProvider
 * and deletes it after a confirmation dialog. Once the viewer's result is passed back, the list
 * shrinks. tap clicks a cell's image and returns the viewer request that the click started.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import static com.garnomex.funny.face_changer.face.photo.editor.activity.ImageDisplayActivityTest.idle;
import static com.garnomex.funny.face_changer.face.photo.editor.activity.ImageDisplayActivityTest.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.utils.SnackbarHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ListAppFolderFilesActivityTest {

    private static ShadowActivity.IntentForResult tap(ListAppFolderFilesActivity collection, int position) {
        RecyclerView grid = (RecyclerView) collection.findViewById(R.id.collectionRecycler);
        // The holder at this position must already be laid out, and the click goes to the
        // collectionImage view inside it.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.collectionImage).performClick();
        idle();
        return shadowOf(collection).getNextStartedActivityForResult();
    }

    @Test
    public void listsSavedJpegsNewestFirstAndSharesAndDropsTheDeletedOne() throws Exception {
        // The photos go into the folder named by SnackbarHelper.appName at the storage root, which
        // is the folder the collection screen reads.
        File folder = new File(Environment.getExternalStorageDirectory(), SnackbarHelper.appName);
        File older = jpeg(new File(folder, "older.jpg"), Color.RED);
        File newer = jpeg(new File(folder, "newer.jpg"), Color.GREEN);
        // Timestamps of 1000000 and 2000000 ms fix the order regardless of write timing, so
        // newer.jpg must be listed first.
        assertTrue(older.setLastModified(1000000L) && newer.setLastModified(2000000L));
        // A non-image file in the same folder; the count of two below shows it is left out.
        assertTrue(new File(folder, "notes.txt").createNewFile());
        ListAppFolderFilesActivity collection = Robolectric.buildActivity(ListAppFolderFilesActivity.class).setup().get();
        idle();
        RecyclerView grid = (RecyclerView) collection.findViewById(R.id.collectionRecycler);
        assertEquals(2, grid.getAdapter().getItemCount());

        ShadowActivity.IntentForResult request = tap(collection, 0);
        assertEquals(ViewCollectionFileActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), request.intent.getStringExtra("path"));
        ViewCollectionFileActivity viewer = Robolectric.buildActivity(ViewCollectionFileActivity.class, request.intent).setup().get();
        viewer.findViewById(R.id.shareLayout).performClick();
        idle();
        // The share is started as a chooser, and the stream is read from the intent it wraps.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        // The stream must be the FileProvider URI for the file under the file_provider_authority
        // string resource.
        assertEquals(FileProvider.getUriForFile(viewer, viewer.getString(R.string.file_provider_authority), newer),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.findViewById(R.id.deleteLayout).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(newer.exists());
        // Robolectric does not pass results between activities, so the viewer's result code and
        // intent are delivered to the collection by hand.
        shadowOf(collection).receiveResult(request.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        idle();
        assertEquals(1, grid.getAdapter().getItemCount());
        // After the delete, position 0 holds the older file.
        assertEquals(older.getAbsolutePath(), tap(collection, 0).intent.getStringExtra("path"));
    }
}
