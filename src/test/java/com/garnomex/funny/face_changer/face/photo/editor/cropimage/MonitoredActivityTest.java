/*
 * Checks that ImageUtils.runWithProgress shows a progress dialog over a MonitoredActivity while a
 * task runs. The dialog's window must hide while the activity is stopped, come back on restart,
 * and the dialog must close once the task ends. One latch holds the task until the lifecycle
 * checks are done, and the other confirms that the task ran.
 */
package com.garnomex.funny.face_changer.face.photo.editor.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MonitoredActivityTest {

    @Test
    public void runWithProgressHidesDialogWhileStoppedAndDismissesItWhenTaskEnds() throws Exception {
        ActivityController<MonitoredActivity> controller = Robolectric.buildActivity(MonitoredActivity.class).setup();
        CountDownLatch release = new CountDownLatch(1);
        CountDownLatch ran = new CountDownLatch(1);
        // The task runs on another thread, since it blocks on release while the test goes on,
        // which keeps the dialog up through pause, stop and restart.
        ImageUtils.runWithProgress(controller.get(), "Saving", "Please wait", () -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            ran.countDown();
        }, new Handler(Looper.getMainLooper()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        controller.pause().stop();
        assertEquals(View.GONE, dialog.getWindow().getDecorView().getVisibility());
        controller.restart();
        assertEquals(View.VISIBLE, dialog.getWindow().getDecorView().getVisibility());

        release.countDown();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // The dialog closes only after the task ends on its thread, so the loop runs queued
        // main-looper work up to 50 times, 20 ms apart (about one second), until the dialog is
        // gone.
        for (int i = 0; i < 50 && dialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(dialog.isShowing());
    }
}
