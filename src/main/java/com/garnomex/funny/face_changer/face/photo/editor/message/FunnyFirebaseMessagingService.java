/*
 * Turns each Firebase Cloud Messaging message this service receives into a local notification.
 * onMessageReceived logs the sender and body, builds an intent back to HomeActivity, wraps it in a
 * one-shot PendingIntent, and posts a notification with a fixed title and the message body as its
 * text.
 */
package com.garnomex.funny.face_changer.face.photo.editor.message;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.garnomex.funny.face_changer.face.photo.editor.R;
import com.garnomex.funny.face_changer.face.photo.editor.activity.HomeActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FunnyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("FCM Service", "From: " + remoteMessage.getFrom());
        // A data-only message has no notification; the reminder is then posted without a body.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String body = notification != null ? notification.getBody() : null;
        Log.d("FCM Service", "Notification Message Body: " + body);

        Intent intent = new Intent(this, HomeActivity.class);
        // If HomeActivity is already in the task, the activities above it are finished, so tapping
        // the notification returns to that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setSmallIcon(R.mipmap.snap_icon)
                .setContentTitle("Its been long time")
                .setContentText(body)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed ID 0 means each new message replaces the notification already showing instead
        // of adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
