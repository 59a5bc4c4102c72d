package com.garnomex.funny.face_changer.face.photo.editor.glidedata;

import com.garnomex.customgallery.e;
import com.squareup.picasso.Picasso;

public class PicassoLoader extends e {

    /**
     * Both scroll flags go to the superclass unchanged.
     */
    public PicassoLoader(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    /**
     * a() serves both as the Picasso context and as the tag object, so both calls act on one key.
     */
    @Override
    public void b() {
        com.squareup.picasso.Picasso.with(a()).pauseTag(a());
    }

    @Override
    public void c() {
        Picasso.with(a()).resumeTag((Object) a());
    }
}
