/*
 * Launches whatever activity the manifest marks as the launcher, on a 360x640dp xhdpi screen.
 * After two seconds of main-looper time, it draws the window's decor view into a bitmap and saves
 * it as a PNG. The launch intent comes from the package manager, so the test follows the manifest
 * rather than naming a class.
 */
package com.garnomex.funny.face_changer.face.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Plays the launcher: starts the app's MAIN/LAUNCHER activity and writes target/home-screen.png.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null if no activity has MAIN/LAUNCHER, and the next
        // line would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the decor view is
        // attached and laid out.
        Activity activity = Robolectric.buildActivity(home, launch).setup().get();
        // Advances the paused main looper by two seconds, running any delayed posts due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View screen = activity.getWindow().getDecorView();
        //as a window does before each frame: the tiles' fade-in reads this drawing time
        ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        // At xhdpi, two pixels per dp, a full 360x640dp screen gives a 720x1280 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
