/*
 * Called by Firebase when the instance ID token is issued or rotated; it reads the current token,
 * logs it, and passes it to sendTokenToServer.
 */
package com.garnomex.funny.face_changer.face.photo.editor.message;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FunnyFirebaseIDService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d("FunnyFirebaseIDService", "Refreshed token: " + refreshedToken);
        sendTokenToServer(refreshedToken);

    }

    private void sendTokenToServer(String token) {
    }
}
