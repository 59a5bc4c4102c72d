/*
 * Starts FunnyFirebaseIDService with the instance ID event intent and checks that the first log
 * line under the service's tag reports the current token as refreshed.
 */
package com.garnomex.funny.face_changer.face.photo.editor.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FunnyFirebaseIDServiceTest {

    @Test
    public void tokenRefreshLogsTheToken() {
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT");
        Robolectric.buildService(FunnyFirebaseIDService.class, refresh).create().startCommand(0, 1);

        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(),
                ShadowLog.getLogsForTag("FunnyFirebaseIDService").get(0).msg);
    }
}
