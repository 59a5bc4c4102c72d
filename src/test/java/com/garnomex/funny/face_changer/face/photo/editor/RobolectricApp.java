package com.garnomex.funny.face_changer.face.photo.editor;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.FileProvider;

import com.garnomex.funny.face_changer.face.photo.editor.ads.NativeAdManager;

import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/**
 * The application for every test (robolectric.properties). Robolectric's networks carry no type
 * name, which InterstitialAdManager.isNetworkConnected reads, so they get a device's names;
 * FileProvider's cached roots are dropped, since external storage moves with each test; and so are
 * NativeAdManager's preloaded ads, as in a new process.
 */
public class RobolectricApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        for (NetworkInfo info : ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getAllNetworkInfo())
            ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ReflectionHelpers.setStaticField(NativeAdManager.class, "instance", null);
    }
}
