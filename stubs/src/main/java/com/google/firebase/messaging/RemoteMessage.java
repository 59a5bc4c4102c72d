// Stand-in for Firebase's RemoteMessage: a push message read from the extras of its intent, the
// sender under "from" and the notification's body under "gcm.notification.body". A data-only
// message, one with no "gcm.notification." key, has no notification.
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
        for (String key : extras.keySet()) {
            if (key.startsWith("gcm.notification.")) {
                return new Notification(extras.getString("gcm.notification.body"));
            }
        }
        return null;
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
