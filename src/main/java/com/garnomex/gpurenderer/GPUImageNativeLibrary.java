/*
 * Loads native gpuimage-library on class load; declares one YUV-to-int-array conversion.
 */
package com.garnomex.gpurenderer;

public class GPUImageNativeLibrary {


    public static native void YUVtoRBGA(byte[] yuvs, int width, int height, int[] out);

    static {
        System.loadLibrary("gpuimage-library");
    }
}
