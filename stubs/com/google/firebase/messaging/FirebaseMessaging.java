// Stand-in for Firebase Messaging: topic subscriptions are logged, the token is made and kept locally.
package com.google.firebase.messaging;

import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class FirebaseMessaging {
    private static final Map<String, String> store = new HashMap<>();
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        // Completes at once; the real SDK's task finishes only after the server subscription.
        Log.i("FirebaseMessaging", "subscribed to " + topic);
        return Tasks.forResult(null);
    }

    public String a() {
        synchronized (store) {
            String token = store.get("token");
            if (token == null) {
                token = UUID.randomUUID().toString();
                store.put("token", token);
            }
            return token;
        }
    }
}
