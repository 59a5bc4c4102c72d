/*
 * Bitmap and threading helpers for the crop screen: turning the display's rotation constant into
 * degrees, rotating a bitmap, fitting a bitmap to a target size, running work off the UI thread
 * behind a modal progress dialog, and closing resources while discarding errors. runWithProgress
 * starts a ProgressTask on a new thread. The task registers as a lifecycle listener of the
 * activity, so the dialog hides and shows with it. When the work ends, the task posts a callback
 * through the given handler that unregisters the listener and dismisses the dialog.
 */
package com.garnomex.funny.face_changer.face.photo.editor.cropimage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Surface;

import java.io.Closeable;

public class ImageUtils {

    /**
     * Returns 0, 90, 180 or 270; any value outside the four Surface constants falls through to 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager()
                .getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
        }

        return 0;
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        // The output size is the bounding box of the rotated bitmap, so turning a 400x300 bitmap
        // by 90 degrees gives 300x400; the true flag asks for filtering while resampling.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    // Without clip, a bitmap smaller than the target is centred on a blank canvas;
    // otherwise it is scaled to cover the target and centre-cropped.
    public static Bitmap cropScaledBitmap(Matrix matrix, Bitmap bitmap, int width, int height, boolean clip) {
        Bitmap cropped;

        // A positive difference means the bitmap is larger than the target on that axis.
        int wdiff = bitmap.getWidth() - width;
        int hdiff = bitmap.getHeight() - height;

        if (!clip && (wdiff < 0 || hdiff < 0)) {
            cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cropped);

            // Negative halves clamp to 0, so the source starts at the edge on a short axis; e.g. a
            // 100x300 bitmap into 200x200 gives x=0, y=50 and a source rect of 0,50 to 100,250.
            int x = Math.max(0, wdiff / 2);
            int y = Math.max(0, hdiff / 2);

            Rect source = new Rect(x, y, Math.min(width, bitmap.getWidth()) + x, Math.min(height, bitmap.getHeight()) + y);
            // Insets centre the copied area; in the example x=50 and y=0, so it is drawn into 50,0
            // to 150,200 with no scaling.
            x = (width - source.width()) / 2;
            y = (height - source.height()) / 2;
            canvas.drawBitmap(bitmap, source, new Rect(x, y, width - x, height - y), null);

            return cropped;
        } else {
            float factor;
            // Scaling follows the axis that would fall short: a bitmap wider in aspect than the
            // target is scaled to the target height, so its width overflows and is cropped.
            // Factors from 0.9 to 1 leave it unscaled. Note that setScale overwrites the caller's
            // matrix.
            if ((float) bitmap.getWidth() / bitmap.getHeight() > (float) width / height) {
                factor = (float) height / bitmap.getHeight();
                if (factor < 0.9f || factor > 1f) {
                    matrix.setScale(factor, factor);
                } else {
                    matrix = null;
                }
            } else {
                factor = (float) width / bitmap.getWidth();
                if (factor < 0.9f || factor > 1f) {
                    matrix.setScale(factor, factor);
                } else {
                    matrix = null;
                }
            }

            if (matrix != null) {
                cropped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else {
                cropped = bitmap;
            }

            // E.g. 1000x500 into 400x400 gives factor 0.8 and a scaled size of 800x400, so the
            // crop starts at x=200, y=0.
            wdiff = Math.max(0, cropped.getWidth() - width);
            hdiff = Math.max(0, cropped.getHeight() - height);

            Bitmap result = Bitmap.createBitmap(cropped, wdiff / 2, hdiff / 2, width, height);

            // Only the scaled intermediate is freed. bitmap stays with the caller, and the result
            // may share it.
            if (cropped != bitmap && cropped != result) cropped.recycle();
            return result;
        }
    }

    /**
     * The dialog is indeterminate and cannot be cancelled. callable runs on a new thread, and
     * handler decides which thread runs the cleanup that dismisses the dialog.
     */
    public static void runWithProgress(MonitoredActivity activity, String title, String message, Runnable callable, Handler handler) {
        ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
        new Thread(new ProgressTask(activity, callable, dialog, handler)).start();
    }

    private static class ProgressTask extends MonitoredActivity.ActivityLifecycleListener implements Runnable {

        private final MonitoredActivity activity;
        private final ProgressDialog progressDialog;
        private final Runnable task;
        private final Handler handler;
        /**
         * Cleanup shared by normal completion and activity destruction; the getWindow check skips
         * dismiss when the dialog has no window.
         */
        private final Runnable finishCallback = new Runnable() {

            public void run() {
                activity.removeLifecycleListener(ProgressTask.this);

                if (progressDialog.getWindow() != null) {
                    progressDialog.dismiss();
                }
            }
        };

        public ProgressTask(MonitoredActivity activity, Runnable callable, ProgressDialog progressDialog, Handler handler) {
            this.activity = activity;
            this.progressDialog = progressDialog;
            this.task = callable;
            // Registering before the thread starts means lifecycle events that occur during the
            // work already reach this task.
            activity.addLifecycleListener(this);
            this.handler = handler;
        }

        @Override
        public void onDestroyed(MonitoredActivity activity) {
            finishCallback.run();
            handler.removeCallbacks(finishCallback);
        }

        @Override
        public void onStarted(MonitoredActivity activity) {
            // Shows the dialog again when the activity restarts, after onStopped hid it.
            progressDialog.show();
        }

        @Override
        public void onStopped(MonitoredActivity activity) {
            progressDialog.hide();
        }

        public void run() {
            // finally posts the cleanup even when the task throws; the exception still propagates
            // and ends the worker thread.
            try {
                task.run();
            } finally {
                handler.post(finishCallback);
            }
        }
    }

    /**
     * Null is a no-op, and any Throwable from close, including an Error, is discarded.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (Throwable e) {
            // ignore
        }
    }
}
