package com.garnomex.funny.face_changer.face.photo.editor.glidedata;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.a.b;
import com.bumptech.glide.request.a_2;
import com.bumptech.glide.request.b.e;
import com.garnomex.customgallery.ImageLoader;
import com.garnomex.customgallery.widget.GFImageView;
import com.garnomex.funny.face_changer.face.photo.editor.R;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void a(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        g_2.a(activity)
                .a("file://" + path)
                .a(defaultDrawable)
                .b(defaultDrawable)
                .a(width, height)
                .a(DiskCacheStrategy.NONE)
                .a(true)
                .a(new e<b>(imageView) {
                    @Override
                    protected void a(b resource) {
                        imageView.setImageDrawable(resource);
                    }

                    // Keeps the request on the view under adapter_item_tag_key, leaving the plain
                    // view tag free.
                    @Override
                    public void a(a_2 request) {
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    // Reads the same keyed tag; the cast holds only while nothing else stores a
                    // non-a_2 value there.
                    @Override
                    public a_2 c() {
                        return (a_2) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }

    /**
     * The loader holds no state, so this does nothing.
     */
    @Override
    public void a() {

    }
}
