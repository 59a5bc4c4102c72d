/*
 * Creates FunnyWallpaperService through Robolectric's setup and checks only that onCreateEngine
 * returns an engine rather than null.
 */
package com.garnomex.funny.face_changer.face.photo.editor.message;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunnyWallpaperServiceTest {

    @Test
    public void givesAnEngine() {
        assertNotNull(Robolectric.setupService(FunnyWallpaperService.class).onCreateEngine());
    }
}
