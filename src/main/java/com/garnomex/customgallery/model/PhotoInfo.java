package com.garnomex.customgallery.model;

/**
 * A photo returned by the picker.
 */
public class PhotoInfo {

    private final String photoPath;

    public PhotoInfo(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
