// Stand-in for Firebase Cloud Messaging's RemoteMessage: a message whose notification payload is
// the extras "title", "body" and "icon" (a drawable's name).
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras == null ? new Bundle() : extras;
    }

    /** Null for a message that carries no title and no body. */
    public Notification getNotification() {
        return extras.containsKey("title") || extras.containsKey("body") ? new Notification() : null;
    }

    public class Notification {
        public String getTitle() {
            return extras.getString("title");
        }

        public String getBody() {
            return extras.getString("body");
        }

        public String getIcon() {
            return extras.getString("icon");
        }
    }
}
