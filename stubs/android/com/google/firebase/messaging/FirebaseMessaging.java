// Stand-in for Firebase's FirebaseMessaging (the push service is Google's): records the topics the app subscribes to.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // Any string is kept; the library rejects topic names with characters outside its allowed
        // set.
        topics.add(topic);
    }

    public Set<String> getTopics() {
        return topics;
    }
}
