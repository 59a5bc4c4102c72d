package com.garnomex.customgallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnomex.customgallery.model.PhotoInfo;

import java.util.List;

/**
 * Entry point of the picker: init with a PickerConfig, then openGallery.
 */
public class GalleryPicker {

    private static PickerConfig config;
    private static Callback callback;

    public interface Callback {
        void onSuccess(int requestCode, List<PhotoInfo> photoList);

        void onFailure(int requestCode, String errorMessage);
    }

    public static void init(PickerConfig pickerConfig) {
        config = pickerConfig;
    }

    static PickerConfig getConfig() {
        return config;
    }

    static Callback getCallback() {
        return callback;
    }

    /**
     * Starts PhotoPickerActivity from the config's context; the result reaches callback with
     * requestCode. Without a config there is no context to start from, so it fails at once.
     */
    public static void openGallery(int requestCode, Callback callback) {
        if (config == null) {
            callback.onFailure(requestCode, "Please call GalleryPicker.init first");
            return;
        }
        GalleryPicker.callback = callback;
        Context context = config.getContext();
        Intent intent = new Intent(context, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_REQUEST_CODE, requestCode);
        //an application context has no task of its own to start into
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
