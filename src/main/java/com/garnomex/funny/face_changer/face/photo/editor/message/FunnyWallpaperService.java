/*
 * Serves a live wallpaper through an engine that overrides none of the base Engine's callbacks.
 */
package com.garnomex.funny.face_changer.face.photo.editor.message;

import android.service.wallpaper.WallpaperService;

public class FunnyWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    private class WallpaperEngine extends Engine {

    }
}
