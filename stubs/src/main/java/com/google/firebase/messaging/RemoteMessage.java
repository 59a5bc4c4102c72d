// Stand-in for Firebase's RemoteMessage: a push message read from the extras of its intent, the
// sender under "from" and the notification's body under "gcm.notification.body".
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle extras;

    RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Notification getNotification() {
        return new Notification(extras.getString("gcm.notification.body"));
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
