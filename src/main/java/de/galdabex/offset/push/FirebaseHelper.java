/*
 * Static wrappers over Firebase Cloud Messaging topic subscribe and unsubscribe. Each returns the
 * messaging Task so callers can attach listeners or await the result.
 */
package de.galdabex.offset.push;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseHelper {

    public static Task<Void> subscribeToTopic(@NonNull final String topic) {
        return FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    public static Task<Void> unsubscribeTopic(@NonNull final String topic) {
        return FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }

}
