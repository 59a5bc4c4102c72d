package com.garnomex.customgallery;

/**
 * What the picker offers. Only the camera cell has a screen here; edit, crop, rotate, preview,
 * zoom, force crop and multi-select are only kept (a tap always returns one photo).
 */
public class GalleryOptions {

    private boolean cameraEnabled;
    private boolean editEnabled;
    private boolean cropEnabled;
    private boolean rotateEnabled;
    private boolean previewEnabled;
    private boolean zoomEnabled;
    private boolean forceCrop;
    private boolean multiSelectEnabled;

    boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public static class Builder {

        private final GalleryOptions options = new GalleryOptions();

        public Builder setCameraEnabled(boolean cameraEnabled) {
            options.cameraEnabled = cameraEnabled;
            return this;
        }

        public Builder setEditEnabled(boolean editEnabled) {
            options.editEnabled = editEnabled;
            return this;
        }

        public Builder setCropEnabled(boolean cropEnabled) {
            options.cropEnabled = cropEnabled;
            return this;
        }

        public Builder setRotateEnabled(boolean rotateEnabled) {
            options.rotateEnabled = rotateEnabled;
            return this;
        }

        public Builder setPreviewEnabled(boolean previewEnabled) {
            options.previewEnabled = previewEnabled;
            return this;
        }

        public Builder setZoomEnabled(boolean zoomEnabled) {
            options.zoomEnabled = zoomEnabled;
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            options.forceCrop = forceCrop;
            return this;
        }

        public Builder setMultiSelectEnabled(boolean multiSelectEnabled) {
            options.multiSelectEnabled = multiSelectEnabled;
            return this;
        }

        public GalleryOptions build() {
            return options;
        }
    }
}
