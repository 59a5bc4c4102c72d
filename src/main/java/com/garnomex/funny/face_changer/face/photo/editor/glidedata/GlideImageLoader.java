/*
 * Loads local image files into the gallery's GFImageView through Glide, acting as the ImageLoader
 * the custom gallery calls. Each call builds one Glide request whose target sets the drawable
 * straight on the view and keeps the running Request in a keyed view tag, so Glide can find the
 * view's earlier load when the view is reused.
 */
package com.garnomex.funny.face_changer.face.photo.editor.glidedata;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.garnomex.customgallery.ImageLoader;
import com.garnomex.customgallery.widget.GFImageView;
import com.garnomex.funny.face_changer.face.photo.editor.R;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        Glide.with(activity)
                .load("file://" + path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(GlideDrawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void setRequest(Request request) {
                        // A keyed tag leaves the view's plain tag free for other code while Glide
                        // still tracks the request.
                        imageView.setTag(R.id.adapter_item_tag_key, request);
                    }

                    // Reads the same keyed tag; the cast holds only while nothing else stores a
                    // non-Request value there.
                    @Override
                    public Request getRequest() {
                        return (Request) imageView.getTag(R.id.adapter_item_tag_key);
                    }
                });
    }

    @Override
    public void clearMemoryCache() {

    }
}
