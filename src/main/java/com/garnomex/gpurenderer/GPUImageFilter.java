package com.garnomex.gpurenderer;

import android.graphics.Bitmap;

/**
 * A filter run on the CPU: every pixel of the image goes through filterPixel.
 */
public abstract class GPUImageFilter {

    /**
     * Takes a colour as 0xAARRGGBB and returns the colour it becomes.
     */
    abstract int filterPixel(int color);

    /**
     * Returns a new bitmap of the given one through this filter; the source is left as it is.
     */
    public Bitmap apply(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = filterPixel(pixels[i]);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
