package com.garnomex.customgallery.permission;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a permission request's result into granted and denied permissions for the receiver.
 */
public class PermissionHelper {

    public interface PermissionCallbacks {
        void onPermissionsGranted(List<String> list);

        void onPermissionsDenied(List<String> list);
    }

    /**
     * Each callback is called only when its list is not empty. The receiver must implement
     * PermissionCallbacks.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object receiver) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(denied);
        }
    }
}
