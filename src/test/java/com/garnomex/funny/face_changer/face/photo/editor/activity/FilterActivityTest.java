/*
 * Tests FilterActivity end to end. It writes a one-colour JPEG, opens the activity on it, and taps
 * the filter at list position 2. The shown pixels must equal a ToneCurveFilter loaded from asset
 * 2.acv applied to the decoded photo. It then taps Done, polls for the FinalActivity start, and
 * checks the saved file's folder and colour. Finally it selects item 0 and expects the unfiltered
 * photo back.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.gpurenderer.GPUImageView;
import com.garnomex.gpurenderer.ToneCurveFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    /**
     * Copies every pixel row by row, using the width as the stride, so bitmaps can be compared as
     * arrays.
     */
    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /**
     * Reads the bitmap from the ImageView that GPUImageView adds as its only child.
     * ImageView.setImageBitmap wraps it in a BitmapDrawable, which makes the cast hold.
     */
    private static int[] shown(GPUImageView view) {
        return pixels(((BitmapDrawable) ((ImageView) view.getChildAt(0)).getDrawable()).getBitmap());
    }

    @Test
    public void chosenCurveShowsAndDoneSavesIt() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // One flat colour, so a single pixel stands for the whole image after JPEG compression.
        source.eraseColor(0xFF4080C0);
        FileOutputStream out = new FileOutputStream(photo);
        source.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        Intent intent = new Intent().putExtra("imageUri", photo.getPath()).putExtra("no", 1);
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        GPUImageView view = (GPUImageView) activity.findViewById(R.id.img);
        // Decoded again from the file, because JPEG shifts the colours slightly. The comparisons
        // use this bitmap rather than source.
        Bitmap original = BitmapFactory.decodeFile(photo.getPath());

        RecyclerView filters = (RecyclerView) activity.findViewById(R.id.filtersRecycler);
        // The check below assumes that position 2 applies asset 2.acv.
        filters.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recyclerImageView).performClick();
        // Gives two seconds of main-looper time for work posted by the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ToneCurveFilter curve = new ToneCurveFilter();
        curve.loadCurveFile(activity.getAssets().open("2.acv"));
        Bitmap expected = curve.apply(original);
        // Guards against a curve that leaves the colour unchanged, which would make the next check
        // pass trivially.
        assertFalse(Arrays.equals(pixels(original), pixels(expected)));
        assertArrayEquals(pixels(expected), shown(view));

        activity.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = null;
        // The save can finish after the idle above, so this polls up to 50 times at 100 ms each,
        // about five seconds, for the started activity.
        for (int i = 0; i < 50 && started == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(FinalActivity.class.getName(), started.getComponent().getClassName());
        File saved = new File(started.getStringExtra("ImagePath"));
        // The saved file must sit directly in the app folder on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Funny Face Photo Editor"), saved.getParentFile());
        // JPEG keeps the filtered colour up to rounding
        int want = expected.getPixel(20, 15);
        int got = BitmapFactory.decodeFile(saved.getPath()).getPixel(20, 15);
        // A channel-difference sum under 8 allows for rounding. For example, differences of 2, 3
        // and 2 sum to 7 and pass.
        assertTrue(Math.abs(Color.red(want) - Color.red(got)) + Math.abs(Color.green(want) - Color.green(got))
                + Math.abs(Color.blue(want) - Color.blue(got)) < 8);

        // Choosing item 0 directly must bring back the unfiltered photo.
        activity.onItemSelected(0);
        assertArrayEquals(pixels(original), shown(view));
    }
}
