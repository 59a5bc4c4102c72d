/*
 * Tests the sticker editor ImageDisplayActivity and provides helpers that other test classes
 * reuse. idle advances the main looper, nextStarted polls the application's started queue, and
 * jpeg writes a single-colour 300x200 JPEG. open starts the editor with imageUri and no extras,
 * then waits until the photo shows or the screen is finishing. The tests cover a sticker round
 * trip through Gadgets to a saved JPEG, an ad preloaded by the home screen, a photo fetched from a
 * local HTTP server, and a missing file.
 */
package com.garnomex.funny.face_changer.face.photo.editor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageDisplayActivityTest {

    static void idle() {
        // Two seconds of simulated time runs posted and delayed main-thread tasks, such as click
        // animations, that fall due within that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // Screens start the next one from background work (AsyncTask, the ad manager's thread)
    public static Intent nextStarted() throws InterruptedException {
        Intent started = null;
        // Up to 50 rounds of idle plus a 100 ms real sleep, about five seconds in all, returning
        // null if nothing started. Unlike the HomeActivityPickerTest copy, it sleeps before its
        // first read.
        for (int i = 0; i < 50 && started == null; i++) {
            idle();
            Thread.sleep(100);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    static File jpeg(File file, int colour) throws Exception {
        file.getParentFile().mkdirs();
        // A 300x200 ARGB_8888 bitmap filled with one colour; the link test checks the 300 width on
        // the decoded drawable.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        OutputStream out = new FileOutputStream(file);
        // Quality 100 keeps the flat colour close after compression, which the colour tolerances
        // below rely on.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    private static ImageDisplayActivity open(String uri, int no) throws InterruptedException {
        Intent intent = new Intent().putExtra("imageUri", uri).putExtra("no", no);
        ImageDisplayActivity editor = Robolectric.buildActivity(ImageDisplayActivity.class, intent).setup().get();
        ImageView photo = (ImageView) editor.findViewById(R.id.photoImage);
        // Polls at most 50 times with 50 ms sleeps, since loading runs in the background. Stopping
        // on isFinishing lets a failed load return without waiting the full time.
        for (int i = 0; i < 50 && photo.getDrawable() == null && !editor.isFinishing(); i++) {
            idle();
            Thread.sleep(50);
        }
        return editor;
    }

    @Test
    public void stickerFromGadgetsIsDraggedAndDoneOpensEffectsWithTheJpeg() throws Exception {
        File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/picked.jpg"), Color.BLUE);
        ImageDisplayActivity editor = open(photo.getPath(), 1);
        // With no ad preloaded, the ad card stays GONE.
        assertEquals(View.GONE, editor.findViewById(R.id.nativeParent).getVisibility());

        editor.findViewById(R.id.stickerButton).performClick();
        idle();
        ShadowActivity shadow = shadowOf(editor);
        // The sticker button starts Gadgets for a result. That result is fed back by hand with the
        // wall_id and index1 extras GadgetsTest sees Gadgets return.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(Gadgets.class.getName(), request.intent.getComponent().getClassName());
        shadow.receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("wall_id", R.drawable.emoji1).putExtra("index1", 13));
        idle();
        RelativeLayout container = (RelativeLayout) editor.findViewById(R.id.photoContainer);
        // Child 0 is the photo and child 1 is the sticker just added.
        assertEquals(2, container.getChildCount());
        View sticker = container.getChildAt(1);
        float x = sticker.getX();
        float y = sticker.getY();
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A drag from (10,10) to (40,30) must move the sticker by exactly (30,20): the view
        // follows the finger's delta.
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 40, 30, 0));
        assertEquals(x + 30, sticker.getX(), 0.01);
        assertEquals(y + 20, sticker.getY(), 0.01);

        // Earlier starts are cleared so that the next start read is the one the done button
        // triggers.
        shadow.clearNextStartedActivities();
        editor.findViewById(R.id.done).performClick();
        Intent started = nextStarted();
        assertEquals(TotalColorEffectsActivity.class.getName(), started.getComponent().getClassName());
        // The key read here is ImageUri, with a capital I, unlike the imageUri extra this screen
        // receives.
        File saved = new File(started.getStringExtra("ImageUri"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), ".funnyTemp"), saved.getParentFile());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // FF D8 is the JPEG start-of-image marker.
        assertTrue(bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
        // The photo is in the file, with the sticker's colour where it was dragged to
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        // The output width equals the container width, so the image is rendered at view size
        // rather than the 300-pixel source size. This is what lets the sticker's view coordinates
        // be used as pixel positions below.
        assertEquals(container.getWidth(), ImageDisplayActivity.savedBitmap.getWidth());
        assertEquals(container.getWidth(), out.getWidth());
        // Pixel (0,0) of the sticker drawable is taken as the sticker's colour.
        int stickerColour = BitmapFactory.decodeResource(editor.getResources(), R.drawable.emoji1).getPixel(0, 0);
        int centre = out.getPixel((int) sticker.getX() + sticker.getWidth() / 2, (int) sticker.getY() + sticker.getHeight() / 2);
        // A red plus blue difference under 12 allows for JPEG drift while still telling the
        // sticker apart from the blue photo.
        assertTrue(Math.abs(Color.red(stickerColour) - Color.red(centre)) + Math.abs(Color.blue(stickerColour) - Color.blue(centre)) < 12);
        // At (3,3), away from the sticker, the photo's blue must still read above 240 out of 255.
        assertTrue(Color.blue(out.getPixel(3, 3)) > 240);
    }

    @Test
    public void displayAdPreloadedByHomeIsShownInTheCard() throws Exception {
        // NativeAdManager's display load is the first one the home screen makes.
        AdLoader.queueAdForTest(new UnifiedNativeAd("Sticker Pack", "New faces", "Get", null, null, null, null, null));
        // The home screen is set up only so that it runs the preload; it is not used afterwards.
        Robolectric.setupActivity(HomeActivity.class);
        ImageDisplayActivity editor = open(jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/ad.jpg"), Color.BLUE).getPath(), 1);

        CardView card = (CardView) editor.findViewById(R.id.nativeParent);
        // isShown needs the card and all its parents to be visible, which is stricter than the
        // GONE check in the first test.
        assertTrue(card.isShown());
        assertEquals("Sticker Pack", ((TextView) card.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void linkIsDownloadedAndUnreadablePhotoClosesWithToast() throws Exception {
        byte[] body = Files.readAllBytes(jpeg(new File(Environment.getExternalStorageDirectory(), "web.jpg"), Color.RED).toPath());
        // Port 0 lets the system choose a free port, which is read back through getAddress to
        // build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            ImageDisplayActivity web = open("http://127.0.0.1:" + server.getAddress().getPort() + "/a.jpg", 3);
            // This holds right after open, since open waits for the drawable; the 300 width is
            // that of the served JPEG.
            assertEquals(300, ((ImageView) web.findViewById(R.id.photoImage)).getDrawable().getIntrinsicWidth());
        } finally {
            // The server is stopped in finally so a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }

        // The path does not exist, so open returns once the editor is finishing, and the toast
        // shown on the way out is read.
        ImageDisplayActivity missing = open("/nowhere/missing.jpg", 1);
        assertTrue(missing.isFinishing());
        assertEquals("Unable to load this image", ShadowToast.getTextOfLatestToast());
    }
}
