package com.garnomex.gpurenderer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Maps each channel through its own tone curve, then through the composite curve. The curves
 * start as identities and come from a Photoshop curve file.
 */
public class ToneCurveFilter extends GPUImageFilter {
    /**
     * 256-entry tables: composite, red, green, blue.
     */
    private final int[][] curves = {identity(), identity(), identity(), identity()};

    private static int[] identity() {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            table[i] = i;
        }
        return table;
    }

    /**
     * Reads a .acv file: big-endian shorts giving the version, the number of curves, then per
     * curve its point count and (output, input) pairs, composite first, then red, green and blue.
     * Curves read before a failed read stay in place.
     */
    public void loadCurveFile(InputStream input) throws IOException {
        DataInputStream data = new DataInputStream(input);
        data.readShort();
        int count = Math.min(data.readShort(), 4);
        for (int c = 0; c < count; c++) {
            int points = data.readShort();
            float[] xs = new float[points];
            float[] ys = new float[points];
            for (int p = 0; p < points; p++) {
                ys[p] = data.readShort();
                xs[p] = data.readShort();
            }
            if (points > 0) {
                curves[c] = spline(xs, ys);
            }
        }
    }

    /**
     * Tabulates the natural cubic spline through the points (inputs ascending), held flat
     * outside them and clamped to 0-255.
     */
    private static int[] spline(float[] x, float[] y) {
        int n = x.length;
        // Second derivatives, 0 at both ends, solved as a tridiagonal system
        double[] m = new double[n];
        double[] u = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double h0 = x[i] - x[i - 1];
            double h1 = x[i + 1] - x[i];
            double sig = h0 / (h0 + h1);
            double p = sig * m[i - 1] + 2;
            m[i] = (sig - 1) / p;
            double d = (y[i + 1] - y[i]) / h1 - (y[i] - y[i - 1]) / h0;
            u[i] = (6 * d / (h0 + h1) - sig * u[i - 1]) / p;
        }
        for (int i = n - 2; i >= 0; i--) {
            m[i] = m[i] * m[i + 1] + u[i];
        }
        int[] table = new int[256];
        int k = 0;
        for (int v = 0; v < 256; v++) {
            double out;
            if (v <= x[0]) {
                out = y[0];
            } else if (v >= x[n - 1]) {
                out = y[n - 1];
            } else {
                while (v > x[k + 1]) {
                    k++;
                }
                double h = x[k + 1] - x[k];
                double a = (x[k + 1] - v) / h;
                double b = (v - x[k]) / h;
                out = a * y[k] + b * y[k + 1] + ((a * a * a - a) * m[k] + (b * b * b - b) * m[k + 1]) * h * h / 6;
            }
            table[v] = (int) Math.max(0, Math.min(255, Math.round(out)));
        }
        return table;
    }

    @Override
    int filterPixel(int color) {
        int[] rgb = curves[0];
        int r = rgb[curves[1][(color >> 16) & 0xff]];
        int g = rgb[curves[2][(color >> 8) & 0xff]];
        int b = rgb[curves[3][color & 0xff]];
        return (color & 0xff000000) | (r << 16) | (g << 8) | b;
    }
}
