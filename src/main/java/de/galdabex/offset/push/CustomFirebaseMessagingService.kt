/*
 * Passes each message delivered to onMessageReceived, with the application context, to
 * NotificationHandler, which shows it as a notification.
 */
package de.galdabex.offset.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class CustomFirebaseMessagingService: FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        NotificationHandler.handleChatMessageReceiver(applicationContext, remoteMessage)
    }
}
