package com.garnomex.gpurenderer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ToneCurveFilterTest {

    /** A .acv file of the given curves (composite, red, ...), each as (output, input) pairs. */
    static InputStream acv(int[]... curves) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(4);
        out.writeShort(curves.length);
        for (int[] curve : curves) {
            out.writeShort(curve.length / 2);
            for (int value : curve) {
                out.writeShort(value);
            }
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    @Test
    public void curveMovesPixelsAlongItsPoints() throws IOException {
        ToneCurveFilter invert = new ToneCurveFilter();
        invert.loadCurveFile(acv(new int[]{255, 0, 0, 255}));
        assertEquals(0xFFFFFFFF, invert.filterPixel(0xFF000000));

        // (0,0) (128,192) (255,255): the points are hit and 64 lies on the spline (108), not on
        // the straight line (96); alpha is kept
        ToneCurveFilter lift = new ToneCurveFilter();
        lift.loadCurveFile(acv(new int[]{0, 0, 192, 128, 255, 255}));
        assertEquals(0x80C06CFF, lift.filterPixel(0x808040FF));
    }

    @Test
    public void channelCurveComesBeforeComposite() throws IOException {
        // composite inverts, red halves, green and blue are absent (identity)
        ToneCurveFilter filter = new ToneCurveFilter();
        filter.loadCurveFile(acv(new int[]{255, 0, 0, 255}, new int[]{0, 0, 128, 255}));
        // red 200 -> 100 -> 155, green and blue 0 -> 255
        assertEquals(0xFF9BFFFF, filter.filterPixel(0xFFC80000));
    }
}
