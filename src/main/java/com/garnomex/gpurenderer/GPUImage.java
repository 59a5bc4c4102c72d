package com.garnomex.gpurenderer;

import android.graphics.Bitmap;

/**
 * Holds the image and the filter it is shown through.
 */
public class GPUImage {

    public enum ScaleType {
        /** The whole image fits inside the view, keeping its aspect ratio. */
        CENTER_INSIDE
    }

    Bitmap image;
    GPUImageFilter filter = new PassThroughFilter();

    /**
     * Returns a new bitmap of the image through the current filter.
     */
    public Bitmap getFilteredBitmap() {
        return filter.apply(image);
    }
}
