// Stand-in for Firebase's FirebaseInstanceId: the id of this install. No context is reachable from
// getInstance(), so the id is made at random once per process and kept for its life.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
