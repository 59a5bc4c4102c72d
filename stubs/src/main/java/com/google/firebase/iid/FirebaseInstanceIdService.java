// Stand-in for Firebase's FirebaseInstanceIdService: a started service that turns a token intent
// (action com.google.firebase.INSTANCE_ID_EVENT) into onTokenRefresh, on the main thread.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("com.google.firebase.INSTANCE_ID_EVENT".equals(intent.getAction()))
            onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
