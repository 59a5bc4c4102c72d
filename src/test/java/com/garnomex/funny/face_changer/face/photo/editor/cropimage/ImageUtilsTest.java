/*
 * Checks four ImageUtils helpers under Robolectric: turning the display rotation into degrees,
 * rotating a bitmap, fitting a bitmap into a target size by centring or by scaling and cropping,
 * and closing a Closeable while swallowing failures.
 */
package com.garnomex.funny.face_changer.face.photo.editor.cropimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Closeable;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void displayRotationInDegrees() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow display is given the Surface.ROTATION_270 code, which getDisplayRotation must
        // report as 270 degrees.
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_270);
        assertEquals(270, ImageUtils.getDisplayRotation(activity));
    }

    @Test
    public void rotateTurnsTheBitmap() {
        Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.RED);
        // A 90-degree turn swaps 4x2 into 2x4, and the red top-left pixel must land at (1, 0), the
        // top-right corner of the turned image.
        Bitmap rotated = ImageUtils.rotateBitmap(source, 90);
        assertEquals(2, rotated.getWidth());
        assertEquals(4, rotated.getHeight());
        assertEquals(Color.RED, rotated.getPixel(1, 0));
    }

    @Test
    public void cropScaleCentresSmallBitmapOrScalesAndCropsLargeOne() {
        // 100x300 into 200x200 without clip: centred on a blank canvas
        Bitmap tall = Bitmap.createBitmap(100, 300, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.BLUE);
        Bitmap centred = ImageUtils.cropScaledBitmap(new Matrix(), tall, 200, 200, false);
        assertEquals(200, centred.getWidth());
        // Only the middle of the canvas is covered, so (100, 100) takes the blue while (10, 100),
        // near the left edge, keeps the blank canvas's 0.
        assertEquals(Color.BLUE, centred.getPixel(100, 100));
        assertEquals(0, centred.getPixel(10, 100));

        // 400x200 into 100x100 with clip: scaled by height, then the middle cut out
        Bitmap wide = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        for (int y = 0; y < 200; y++)
            for (int x = 150; x < 250; x++)
                wide.setPixel(x, y, Color.GREEN);
        // Worked example: scaling by height halves 400x200 to 200x100, and the middle 100 columns
        // are source x 100 to 300, so the green band x 150-250 lands at x 25-75, covering x 50,
        // while x 2 comes from red source x 104.
        Bitmap cropped = ImageUtils.cropScaledBitmap(new Matrix(), wide, 100, 100, true);
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(Color.GREEN, cropped.getPixel(50, 50));
        assertEquals(Color.RED, cropped.getPixel(2, 50));
    }

    @Test
    public void closeQuietlySwallowsFailures() {
        // Neither call may throw; the test passes just by returning.
        ImageUtils.closeQuietly(null);
        ImageUtils.closeQuietly(new Closeable() {
            @Override
            public void close() throws IOException {
                throw new IOException("closed twice");
            }
        });
    }
}
