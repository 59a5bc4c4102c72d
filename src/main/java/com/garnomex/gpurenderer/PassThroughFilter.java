package com.garnomex.gpurenderer;

/**
 * Leaves each pixel as it is, showing the image unfiltered.
 */
public class PassThroughFilter extends GPUImageFilter {

    @Override
    int filterPixel(int color) {
        return color;
    }
}
