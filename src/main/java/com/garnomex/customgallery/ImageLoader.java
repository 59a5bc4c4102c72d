package com.garnomex.customgallery;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.garnomex.customgallery.widget.GFImageView;

/**
 * Loads the picker's thumbnails.
 */
public interface ImageLoader {

    //shows the image at path in imageView, sized width x height, with defaultDrawable until it loads
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    //called when the picker closes
    void clearMemoryCache();
}
