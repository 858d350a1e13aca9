// Stand-in for Firebase's FirebaseInstanceId, which no registry serves here. With no Context for
// SharedPreferences, the push token is made once per process (JVM) and kept in a static field.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final String TOKEN = "token-" + UUID.randomUUID();

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public String getToken() {
        return TOKEN;
    }
}
