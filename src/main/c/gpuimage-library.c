/* Native part of com.garnomex.gpurenderer.GPUImageNativeLibrary. */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : v > 255 ? 255 : v;
}

/*
 * Converts an NV21 frame (the Y plane, then V,U pairs for each 2x2 block) into one int per pixel
 * holding the bytes R, G, B, A in that order in memory, as a GL_RGBA upload takes them.
 * BT.601 with studio range Y (16-235) in integer arithmetic.
 */
JNIEXPORT void JNICALL Java_com_garnomex_gpurenderer_GPUImageNativeLibrary_YUVtoRBGA(
        JNIEnv *env, jclass cls, jbyteArray yuvs, jint width, jint height, jintArray out) {
    unsigned char *yuv = (*env)->GetPrimitiveArrayCritical(env, yuvs, NULL);
    unsigned char *rgba = (*env)->GetPrimitiveArrayCritical(env, out, NULL);
    const unsigned char *vu_plane = yuv + width * height;
    for (int j = 0; j < height; j++) {
        for (int i = 0; i < width; i++) {
            const unsigned char *vu = vu_plane + (j >> 1) * width + (i & ~1);
            int c = 298 * (yuv[j * width + i] - 16) + 128;
            int v = vu[0] - 128;
            int u = vu[1] - 128;
            unsigned char *pixel = rgba + 4 * (j * width + i);
            pixel[0] = clamp((c + 409 * v) >> 8);
            pixel[1] = clamp((c - 100 * u - 208 * v) >> 8);
            pixel[2] = clamp((c + 516 * u) >> 8);
            pixel[3] = 255;
        }
    }
    (*env)->ReleasePrimitiveArrayCritical(env, out, rgba, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, yuvs, yuv, JNI_ABORT);
}
