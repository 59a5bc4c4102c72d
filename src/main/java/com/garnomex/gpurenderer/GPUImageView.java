package com.garnomex.gpurenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the image of its GPUImage through the current filter. Setting the image or the filter
 * shows the new result at once.
 */
public class GPUImageView extends FrameLayout {
    private final GPUImage gpuImage = new GPUImage();
    private final ImageView imageView;
    /**
     * Width over height of the view, or 0 to size it like a plain FrameLayout.
     */
    private float ratio;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes a file uri and decodes the file it names.
     */
    public void setImage(Uri uri) {
        setImage(BitmapFactory.decodeFile(uri.getPath()));
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.image = bitmap;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.filter = filter;
        requestRender();
    }

    public void requestRender() {
        if (gpuImage.image != null) {
            imageView.setImageBitmap(gpuImage.getFilteredBitmap());
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        // CENTER_INSIDE, the only type, shows the whole image
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio != 0) {
            // The largest box of the ratio that fits the space given
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (width / ratio <= height) {
                height = Math.round(width / ratio);
            } else {
                width = Math.round(height * ratio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
