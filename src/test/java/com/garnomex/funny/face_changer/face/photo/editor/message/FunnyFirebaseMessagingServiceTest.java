/*
 * Delivers two messages to FunnyFirebaseMessagingService through the messaging event intent and
 * reads back the notification posted with ID 0. A message with a notification body must yield a
 * notification that shows that body and opens HomeActivity when tapped. A data-only message must
 * replace it with a reminder that has a fixed title and no text.
 */
package com.garnomex.funny.face_changer.face.photo.editor.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garnomex.funny.face_changer.face.photo.editor.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FunnyFirebaseMessagingServiceTest {

    @Test
    public void messagePostsNotificationThatOpensHome() {
        // The gcm.notification.body extra carries the notification payload's body, which must come
        // out as the notification's content text.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender").putExtra("gcm.notification.body", "New faces inside");
        Robolectric.buildService(FunnyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New faces inside", shadowOf(notification).getContentText().toString());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A data-only message has no notification payload: the reminder replaces it without a body
        Intent dataOnly = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender").putExtra("face", "new");
        Robolectric.buildService(FunnyFirebaseMessagingService.class, dataOnly).create().startCommand(0, 1);
        // Both messages post under ID 0, so the reminder replaces the first notification and
        // getNotification(0) returns it.
        notification = shadowOf(manager).getNotification(0);
        assertEquals("Its been long time", shadowOf(notification).getContentTitle().toString());
        assertNull(shadowOf(notification).getContentText());
    }
}
