/*
 * Converts a 4x2 NV21 frame with GPUImageNativeLibrary.YUVtoRBGA and checks the bytes of each
 * output int, read in native memory order, against the expected RGBA colour.
 */
package com.garnomex.gpurenderer;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class GPUImageNativeLibraryTest {

    @Test
    public void convertsNv21FrameToRgbaBytes() {
        // 4x2 frame: a grey 2x2 block (Y 126, U = V = 128), then a red one (Y 81, U 90, V 240)
        byte[] yuv = {126, 126, 81, 81, 126, 126, 81, 81, (byte) 128, (byte) 128, (byte) 240, 90};
        int[] out = new int[8];
        GPUImageNativeLibrary.YUVtoRBGA(yuv, 4, 2, out);
        ByteBuffer memory = ByteBuffer.allocate(32).order(ByteOrder.nativeOrder());
        memory.asIntBuffer().put(out);
        byte[] grey = {(byte) 128, (byte) 128, (byte) 128, (byte) 255};
        byte[] red = {(byte) 255, 0, 0, (byte) 255};
        for (int i = 0; i < 8; i++) {
            // Each 2x2 block shares one V,U pair, so columns 0-1 of both rows come out grey and
            // columns 2-3 red; i % 4 gives the column.
            assertArrayEquals(i % 4 < 2 ? grey : red, Arrays.copyOfRange(memory.array(), 4 * i, 4 * i + 4));
        }
    }
}
