/*
 * Tests the path from the colour-effects screen to the result screen. openEffects hands
 * TotalColorEffectsActivity its photo through the static ImageDisplayActivity.savedBitmap and the
 * ImageUri extra, then waits for the dialog to close. The first test applies the effect at
 * position 1, checks the saved file against asset 1.acv, and opens FinalActivity from the started
 * intent to check what it shows and shares. The second test blocks the save with a plain file and
 * expects the error toasts and no started activity. idle, jpeg and nextStarted come from
 * ImageDisplayActivityTest.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import static com.garnomex.funny.face_changer.face.photo.editor.activity.ImageDisplayActivityTest.idle;
import static com.garnomex.funny.face_changer.face.photo.editor.activity.ImageDisplayActivityTest.jpeg;
import static com.garnomex.funny.face_changer.face.photo.editor.activity.ImageDisplayActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.gpurenderer.ToneCurveFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {

    /**
     * Waits up to 100 rounds of idling plus 50 ms, about five seconds, for the latest dialog to
     * close.
     */
    private static void waitForDialog() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            idle();
            Thread.sleep(50);
        }
    }

    /**
     * Returns the bitmap behind the savedImage view; the cast assumes a BitmapDrawable.
     */
    private static Bitmap shown(FinalActivity result) {
        return ((BitmapDrawable) ((ImageView) result.findViewById(R.id.savedImage)).getDrawable()).getBitmap();
    }

    // The edited photo handed over as the editor's Done does, on an effects screen done loading
    private static TotalColorEffectsActivity openEffects(File photo) throws Exception {
        // Set before the activity is built, so the image is in place when the effects screen is
        // created.
        ImageDisplayActivity.savedBitmap = BitmapFactory.decodeFile(photo.getPath());
        Intent intent = new Intent().putExtra("ImageUri", photo.getPath());
        TotalColorEffectsActivity effects = Robolectric.buildActivity(TotalColorEffectsActivity.class, intent).setup().get();
        waitForDialog();
        return effects;
    }

    @Test
    public void savedEffectShowsOnResultScreenAndIsShared() throws Exception {
        File photo = jpeg(new File(Environment.getExternalStorageDirectory(), ".funnyTemp/edited_image.jpg"), 0xFF4080C0);
        TotalColorEffectsActivity effects = openEffects(photo);
        RecyclerView list = (RecyclerView) effects.findViewById(R.id.colorEffectsRecycler);
        // The effect list must hold 27 entries, so adding or removing an effect breaks this check.
        assertEquals(27, list.getAdapter().getItemCount());
        // The check below assumes that position 1 applies asset 1.acv.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyclerImageView).performClick();
        idle();
        // Waits for any dialog the effect opened to close before Done is pressed.
        waitForDialog();
        effects.findViewById(R.id.done).performClick();
        Intent started = nextStarted();
        assertEquals(FinalActivity.class.getName(), started.getComponent().getClassName());

        // The saved file is taken from the static savedFile, not from the intent.
        File saved = TotalColorEffectsActivity.savedFile;
        Bitmap savedImage = BitmapFactory.decodeFile(saved.getPath());
        ToneCurveFilter curve = new ToneCurveFilter();
        curve.loadCurveFile(effects.getAssets().open("1.acv"));
        // The curve is applied to the same savedBitmap the screen worked on, so both sides start
        // from identical pixels.
        int want = curve.apply(ImageDisplayActivity.savedBitmap).getPixel(150, 100);
        int got = savedImage.getPixel(150, 100);
        // Only red and blue are compared, with the same allowance under 8 for JPEG rounding. For
        // example, differences of 3 and 4 sum to 7 and pass.
        assertTrue(Math.abs(Color.red(want) - Color.red(got)) + Math.abs(Color.blue(want) - Color.blue(got)) < 8);

        // Builds the result screen from the very intent the effects screen started.
        FinalActivity result = Robolectric.buildActivity(FinalActivity.class, started).setup().get();
        // sameAs compares size, config and pixels, so the screen must show the file exactly as
        // decoded.
        assertTrue(savedImage.sameAs(shown(result)));
        result.findViewById(R.id.shareButton).performClick();
        idle();
        // The share tap must start a chooser that wraps an ACTION_SEND intent, checked below.
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream must be the FileProvider content uri for the saved file under the app's
        // authority.
        assertEquals(FileProvider.getUriForFile(result, result.getString(R.string.file_provider_authority), saved),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // FilterActivity names its file in "ImagePath", which wins over savedFile
        Intent intent = new Intent().putExtra("ImagePath", photo.getPath());
        FinalActivity fromFilter = Robolectric.buildActivity(FinalActivity.class, intent).setup().get();
        assertTrue(BitmapFactory.decodeFile(photo.getPath()).sameAs(shown(fromFilter)));
    }

    @Test
    public void effectThatCannotBeWrittenShowsErrorAndNoResult() throws Exception {
        TotalColorEffectsActivity effects = openEffects(jpeg(new File(Environment.getExternalStorageDirectory(), ".funnyTemp/edited_image.jpg"), 0xFF4080C0));
        // A plain file where the app folder should be: the JPEG can't be written into it
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Funny Face Photo Editor").createNewFile());
        effects.findViewById(R.id.done).performClick();
        // No activity starts after the failed save.
        assertNull(nextStarted());
        // showedToast searches every toast shown, while the next line requires "Error happened" to
        // be the last, so both messages appear in that order.
        assertTrue(ShadowToast.showedToast("Image not saved"));
        assertEquals("Error happened", ShadowToast.getTextOfLatestToast());
    }
}
