// Stand-in for Firebase's FirebaseInstanceId (the push service is Google's, and the served SDKs no longer have this
// API): hands out this install's push token, made once and kept for the life of the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here; the real getToken gives null until a token has been made.
     */
    public String getToken() {
        return token;
    }
}
