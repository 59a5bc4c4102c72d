package com.garnomex.funny.face_changer.face.photo.editor.glidedata;

import com.garnomex.customgallery.PauseOnScrollListener;
import com.squareup.picasso.Picasso;

public class PicassoLoader extends PauseOnScrollListener {

    /**
     * Both scroll flags go to the superclass unchanged.
     */
    public PicassoLoader(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    /**
     * getActivity() serves both as the Picasso context and as the tag object, so both calls act
     * on one key.
     */
    @Override
    public void pause() {
        Picasso.with(getActivity()).pauseTag(getActivity());
    }

    @Override
    public void resume() {
        Picasso.with(getActivity()).resumeTag(getActivity());
    }
}
