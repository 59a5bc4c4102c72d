/*
 * Follows the home screen's Camera and Gallery tiles through PhotoPickerActivity to the screen
 * each leads to, and checks the unreadable-storage and denied-permission toasts. openPicker clicks
 * a tile, waits with nextStarted for the picker intent and builds the picker from it. grid then
 * reaches the picker's GridView by its position in the view tree.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.garnomex.customgallery.PhotoPickerActivity;
import com.garnomex.funny.face_changer.face.photo.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityPickerTest {

    //polls for the next started activity; the app starts some from a background thread
    private static Intent nextStarted() throws InterruptedException {
        // Each of up to 50 rounds runs two seconds of main-looper time, reads the application's
        // started-activity queue and then sleeps 100 ms so background threads can post. After
        // about five seconds of real sleep it returns null.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(100);
        }
        return null;
    }

    //taps the home tile and starts the picker it asks for
    private static PhotoPickerActivity openPicker(int tile) throws InterruptedException {
        // setupActivity runs the home screen through create, start and resume, so the tile exists
        // with its listener before the click.
        Robolectric.setupActivity(HomeActivity.class).findViewById(tile).performClick();
        Intent intent = nextStarted();
        // If nothing was started within the polling window, intent is null and this line throws
        // before any picker is built.
        assertEquals(PhotoPickerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
    }

    private static GridView grid(Activity picker) {
        ViewGroup content = (ViewGroup) picker.findViewById(android.R.id.content);
        // The grid is found by position: the second child of the first view under
        // android.R.id.content. Reordering those children breaks every test in this class.
        return (GridView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
    }

    @Test
    public void galleryTilePickedPhotoOpensStickerEditor() throws Exception {
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "a.jpg");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserting a row into the shadow MediaStore gives the picker one photo to list. The row
        // is queried back so that its DATA column can be compared with the extra passed on.
        Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo), null, null, null, null);
        row.moveToFirst();
        PhotoPickerActivity picker = openPicker(R.id.lnr_gallary);
        GridView grid = grid(picker);
        assertEquals(2, grid.getCount());//camera cell, then the photo
        shadowOf(grid).performItemClick(1);
        // The pick finishes the picker, and the editor intent is then found by polling because it
        // may be started off the main thread.
        assertTrue(picker.isFinishing());
        Intent next = nextStarted();
        assertEquals(ImageDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(row.getString(row.getColumnIndex(MediaStore.Images.Media.DATA)), next.getStringExtra("imageUri"));
        // On the gallery path the editor receives 1 under no.
        assertEquals(1, next.getIntExtra("no", 0));
    }

    @Test
    public void cameraTileNewPhotoOpensFilters() throws Exception {
        PhotoPickerActivity picker = openPicker(R.id.lnr_camera);
        // Cell 0 is the camera cell, as the count in the gallery test shows.
        shadowOf(grid(picker)).performItemClick(0);
        Intent capture = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture target must come from a FileProvider whose authority is the package name
        // followed by .fileprovider.
        assertEquals(picker.getPackageName() + ".fileprovider", output.getAuthority());
        // Robolectric runs no camera, so the capture result is delivered by hand with a null data
        // intent. The picker then works from the output URI it created itself.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        Intent next = nextStarted();
        assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());
        File photo = new File(next.getStringExtra("imageUri"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), photo.getParentFile());
        // The saved file sits in the public Pictures folder, and its name equals the last path
        // segment of the capture URI.
        assertEquals(output.getLastPathSegment(), photo.getName());
    }

    @Test
    public void unreadablePhotosReachHomeToast() throws Exception {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);//no MediaStore: the query gives null
        PhotoPickerActivity picker = openPicker(R.id.lnr_gallary);
        // With no provider to query, the picker finishes at once and the failure surfaces as a
        // toast.
        assertTrue(picker.isFinishing());
        assertEquals("Unable to read photos from storage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedStoragePermissionShowsToast() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        home.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granted comes first, so the check that no toast appeared is not affected by the toast
        // the denied call shows next.
        assertNull(ShadowToast.getLatestToast());
        home.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow permission to access camera/storage", ShadowToast.getTextOfLatestToast());
    }
}
